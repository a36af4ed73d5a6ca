/*
 * Holds the image address an upload returns; Gson fills ImgPath, which has only a getter.
 */
package com.bravevik.vlifeedilivery.info;

import com.google.gson.annotations.Expose;

/**
 * 上传图片服务器的返回，例如 {"ImgPath":"http://.../xxx.jpg"}；字段名就是 JSON 的键名。
 */
public class UploadingPicResp {

	//上传后图片的地址
	@Expose
	private String ImgPath;

	public String getImgPath() {
		return ImgPath;
	}
}
