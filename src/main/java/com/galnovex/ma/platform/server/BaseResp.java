/*
 * Holds a reply's code, description and payload. A reply counts as successful only when code
 * equals SC_STATE. setSuc overwrites code, which lets a parser turn a server-specific success code
 * such as E000 into SC_STATE.
 */
package com.galnovex.ma.platform.server;

import net.obletor.android.json.annotation.JsonEntity;
import net.obletor.android.json.annotation.JsonProperty;

@JsonEntity(name="BaseResp")
public class BaseResp {
	public static final String SC_STATE = "0";
	@JsonProperty(name="code")
	public String code;
	@JsonProperty(name="desc")
	public String desc;
	@JsonProperty(name="data")
	public Object data;
	public boolean isSuc(){
		return SC_STATE.equals(code);
	}

	public void setSuc(){
		code = SC_STATE;
	}

	public BaseResp(String code, String desc, Object data) {
		this.code = code;
		this.desc = desc;
		this.data = data;
	}

	public BaseResp(String code, String desc) {
		this.code = code;
		this.desc = desc;
	}
	
	public BaseResp(){
		super();
	}
	
}
