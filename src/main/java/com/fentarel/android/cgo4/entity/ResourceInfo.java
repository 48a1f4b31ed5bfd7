package com.fentarel.android.cgo4.entity;

/**
 * One file row of the media listing. type is 0 for an image, 1 for a media file and -1 until set.
 */
public class ResourceInfo {
	private String name;
	private String link;
	private String createDate;
	private String size;
	private String streamType;
	private int type = -1;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setStreamType(String streamType) {
		this.streamType = streamType;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
