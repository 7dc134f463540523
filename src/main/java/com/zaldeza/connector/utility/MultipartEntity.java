package com.zaldeza.connector.utility;

import org.apache.http.entity.AbstractHttpEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A multipart/form-data request body built in memory: text parts and file parts, in the order
 * they are added. Pass it to HttpPost.setEntity once all parts are added.
 */
public class MultipartEntity extends AbstractHttpEntity {

	private String boundary = "----ConnectorBoundary" + System.currentTimeMillis();
	private ByteArrayOutputStream parts = new ByteArrayOutputStream();

	public MultipartEntity() {
		setContentType("multipart/form-data; boundary=" + boundary);
	}

	/**
	 * A text part; the value is sent as UTF-8.
	 */
	public void addPart(String name, String value) {
		write("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name
				+ "\"\r\n\r\n" + value + "\r\n");
	}

	/**
	 * A file part holding everything left in in, which is read to its end and closed.
	 */
	public void addPart(String name, String fileName, InputStream in) throws IOException {
		write("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name
				+ "\"; filename=\"" + fileName
				+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
		try {
			IOUtils.copy(in, parts);
		} finally {
			in.close();
		}
		write("\r\n");
	}

	private void write(String text) {
		byte[] bytes = text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
		parts.write(bytes, 0, bytes.length);
	}

	/** The parts followed by the closing boundary. */
	private byte[] body() {
		byte[] end = ("--" + boundary + "--\r\n").getBytes(java.nio.charset.StandardCharsets.UTF_8);
		ByteArrayOutputStream all = new ByteArrayOutputStream();
		all.write(parts.toByteArray(), 0, parts.size());
		all.write(end, 0, end.length);
		return all.toByteArray();
	}

	@Override
	public boolean isRepeatable() {
		return true;
	}

	@Override
	public long getContentLength() {
		return body().length;
	}

	@Override
	public InputStream getContent() {
		return new ByteArrayInputStream(body());
	}

	@Override
	public void writeTo(OutputStream outstream) throws IOException {
		outstream.write(body());
	}

	@Override
	public boolean isStreaming() {
		return false;
	}
}
