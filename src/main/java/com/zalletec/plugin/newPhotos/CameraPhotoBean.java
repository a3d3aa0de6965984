/*
 * Holds the details of one photo in a mutable bean: a rotation angle, an absolute path and a
 * capture time as typed values, plus a set of media attributes kept as strings, including size,
 * dimensions, dates and mime type. An object is built empty, with only the three typed values, or
 * with every field at once, and each field can then be read or replaced on its own. toString
 * prints all nineteen fields, one per line, for inspection.
 */
package com.zalletec.plugin.newPhotos;

public class CameraPhotoBean {
	
	/**
	 * The angle is a plain int with no range check; any value given to a constructor or setter is
	 * kept as is.
	 */
	private int cameraAngle = 0;			/*旋转角度  */
	private String cameraPath = "";			/*相片绝对路径  */
	/**
	 * The capture time is stored as a raw long; nothing in this class converts or checks it.
	 */
	private long timer = 0;					/*拍照时间 */
	 
	/**
	 * Every string field starts as the empty string, so a bean built by either shorter constructor
	 * returns "" rather than null for any field it never set.
	 */
	private String bucketDisplayName = "";		/*相对路径 */
	private String bucketID = "";		
	private String dateTaken = "";
	private String isPrivate = "";
	private String latitude = "";
	private String miniThumbMagic = "";		
	private String picasaID = "";
	private String _count = "";				
	private String _id = "";
	private String dateAdded = "";					
	private String dateModified = "";
	/**
	 * Dimensions and size are held as text, not numbers, so callers must parse them before any
	 * arithmetic.
	 */
	private String height = "";
	/*文件格式  */
	private String mimeType = "";
	private String size = ""; 
	private String title = "";
	private String width = ""; 
	
	/**
	 * Leaves every field at its default: angle and time 0, every string empty.
	 */
	public CameraPhotoBean() {
		super();  
	}

	
	/**
	 * Sets only the three typed fields, taking them in the order path, angle, time, which differs
	 * from the full constructor's angle, path, time.
	 */
	public CameraPhotoBean(String cameraPath, int cameraAngle, long timer) {
		this.cameraPath = cameraPath;
		this.cameraAngle = cameraAngle;  
		this.timer = timer;
	}
	
	/**
	 * Copies each argument as given; a null passed here replaces the empty-string default, so the
	 * matching getter then returns null.
	 */
	public CameraPhotoBean(int cameraAngle, String cameraPath,long timer, String bucketDisplayName, String bucketID,
			String dateTaken, String isPrivate, String latitude, String miniThumbMagic, String picasaID, String _count,
			String _id, String dateAdded, String dateModified, String height, String mimeType, String size, String title,
			String width) { 
		this.cameraAngle = cameraAngle;
		this.cameraPath = cameraPath;
		this.timer = timer; 
		this.bucketDisplayName = bucketDisplayName;
		this.bucketID = bucketID;
		this.dateTaken = dateTaken;
		this.isPrivate = isPrivate;
		this.latitude = latitude;
		this.miniThumbMagic = miniThumbMagic;
		this.picasaID = picasaID;
		this._count = _count;
		this._id = _id;
		this.dateAdded = dateAdded;
		this.dateModified = dateModified;
		this.height = height;
		this.mimeType = mimeType;
		this.size = size;
		this.title = title;
		this.width = width;
	}

	/**
	 * The accessors below read and replace single fields directly, with no validation or
	 * conversion.
	 */
	public int getCameraAngle() {
		return cameraAngle;
	}

	public void setCameraAngle(int cameraAngle) {
		this.cameraAngle = cameraAngle;
	}

	public String getCameraPath() {
		return cameraPath;
	}

	public void setCameraPath(String cameraPath) {
		this.cameraPath = cameraPath;
	}

	public long getTimer() {
		return timer;
	}

	public void setTimer(long timer) {
		this.timer = timer;
	}

	public String getBucketDisplayName() {
		return bucketDisplayName;
	}

	public void setBucketDisplayName(String bucketDisplayName) {
		this.bucketDisplayName = bucketDisplayName;
	}

	public String getBucketID() {
		return bucketID;
	}

	public void setBucketID(String bucketID) {
		this.bucketID = bucketID;
	}

	public String getDateTaken() {
		return dateTaken;
	}

	public void setDateTaken(String dateTaken) {
		this.dateTaken = dateTaken;
	}

	public String getIsPrivate() {
		return isPrivate;
	}

	public void setIsPrivate(String isPrivate) {
		this.isPrivate = isPrivate;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getMiniThumbMagic() {
		return miniThumbMagic;
	}

	public void setMiniThumbMagic(String miniThumbMagic) {
		this.miniThumbMagic = miniThumbMagic;
	}

	public String getPicasaID() {
		return picasaID;
	}

	public void setPicasaID(String picasaID) {
		this.picasaID = picasaID;
	}

	public String get_count() {
		return _count;
	}

	public void set_count(String _count) {
		this._count = _count;
	}

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public String getDateAdded() {
		return dateAdded;
	}

	public void setDateAdded(String dateAdded) {
		this.dateAdded = dateAdded;
	}

	public String getDateModified() {
		return dateModified;
	}

	public void setDateModified(String dateModified) {
		this.dateModified = dateModified;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getMimeType() {
		return mimeType;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	@Override
	public String toString() {
		// Puts each field on its own line after a dash-padded name, a few of them prefixed with
		// the Chinese labels from the field comments; a null string field prints as the text null.
		return "CameraPhotoBean [ \n 旋转角度 cameraAngle---------= " + cameraAngle + ",\n 相片绝对路径 cameraPath----------= "
				+ cameraPath + ",\n 拍照时间 timer---------------= " + timer 
				+ ",\n 相对路径 bucketDisplayName---= " + bucketDisplayName + ",\n bucketID-------------------= "
				+ bucketID + ",\n dateTaken------------------= " + dateTaken + ",\n isPrivate------------------= "
				+ isPrivate + ",\n latitude-------------------= " + latitude + ",\n miniThumbMagic-------------= "
				+ miniThumbMagic + ",\n picasaID-------------------= " + picasaID + ",\n _count---------------------= "
				+ _count + ",\n _id------------------------= " + _id + ",\n dateAdded------------------= " + dateAdded
				+ ",\n dateModified---------------= " + dateModified + ",\n height---------------------= " + height
				+ ",\n 文件格式 mimeType------------= " + mimeType + ",\n size-----------------------= " + size
				+ ",\n title----------------------= " + title + ",\n width----------------------= " + width + "]";
	}  
	
}
