/*
 * Progress counters for an upload: bytes read so far, expected size and the index of the item
 * being read, all zero until set.
 */
package com.welmevex.attach.model;

public class UploadStatus {

	private long bytesRead;
	private long fileSize;
	private int fileIndex;

	public long getBytesRead() {
		return bytesRead;
	}

	public void setBytesRead(long bytesRead) {
		this.bytesRead = bytesRead;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public int getFileIndex() {
		return fileIndex;
	}

	public void setFileIndex(int fileIndex) {
		this.fileIndex = fileIndex;
	}

}
