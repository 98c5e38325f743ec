/*
 * Holds three timeouts for HTTP I/O and creates them through a fluent Builder obtained from
 * custom(). The Builder starts from the HttpIOConfigConstant defaults. Each Builder setter
 * overrides one value and returns the builder for chaining, and build() copies the current values
 * into a new config. The constructor is package-private, so code outside this package must use the
 * builder, but the config it returns can still be changed through its setters.
 */
package com.taobao.mtop.s2splus.domain;

import com.taobao.mtop.s2splus.constant.HttpIOConfigConstant;

public class HttpIOConfig {
	/**
	 * Arguments go in the order connect, read-write, acquire. All three are int, so build() must
	 * pass them in exactly this order or the values get swapped without any error.
	 */
	HttpIOConfig(int connectionTimeout, int readWriteTimeout, int acquireConnectionTimeout) {
		this.connectionTimeout = connectionTimeout;
		this.readWriteTimeout = readWriteTimeout;
		this.acquireConnectionTimeout = acquireConnectionTimeout;
	}

	public int getConnectionTimeout() {
		return connectionTimeout;
	}

	public void setConnectionTimeout(int connectionTimeout) {
		this.connectionTimeout = connectionTimeout;
	}

	public int getReadWriteTimeout() {
		return readWriteTimeout;
	}

	public void setReadWriteTimeout(int readWriteTimeout) {
		this.readWriteTimeout = readWriteTimeout;
	}

	public int getAcquireConnectionTimeout() {
		return acquireConnectionTimeout;
	}

	public void setAcquireConnectionTimeout(int acquireConnectionTimeout) {
		this.acquireConnectionTimeout = acquireConnectionTimeout;
	}

	private int connectionTimeout;
	private int readWriteTimeout;
	private int acquireConnectionTimeout;

	/**
	 * Each call returns a fresh Builder, so two builders never share values.
	 */
	public static Builder custom() {
		return new Builder();
	}

	public static class Builder {
		Builder() {
		}

		private int connectionTimeout = HttpIOConfigConstant.CONNECT_TIMEOUT;
		private int readWriteTimeout = HttpIOConfigConstant.READWRITE_TIMEOUT;
		private int acquireConnectionTimeout = HttpIOConfigConstant.ACQUIRE_CONNECTION_TIMEOUT;

		public Builder acquireConnectionTimeout(int acquireConnectionTimeout) {
			this.acquireConnectionTimeout = acquireConnectionTimeout;
			return this;
		}

		public Builder connectionTimeout(int connectionTimeout) {
			this.connectionTimeout = connectionTimeout;
			return this;
		}

		public Builder readWriteTimeout(int readWriteTimeout) {
			this.readWriteTimeout = readWriteTimeout;
			return this;
		}

		/**
		 * A builder can be reused, and each build() returns an independent config with the values
		 * set at that moment. For example, custom().readWriteTimeout(5000).build() gives connect
		 * 3000, read-write 5000 and acquire 3000.
		 */
		public HttpIOConfig build() {
			return new HttpIOConfig(this.connectionTimeout, this.readWriteTimeout,
					this.acquireConnectionTimeout);
		}
	}
}
