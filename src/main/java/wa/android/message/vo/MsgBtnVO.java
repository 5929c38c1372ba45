/*
 * Holds one message button (status code, key and name) and builds the button list from a server
 * response. parse handles only flag 0 and returns null for any other flag. For each service code
 * result that has data, it reads the button entries under messagebuttonlist in the first list
 * element. Missing fields become "", and only the first button for each code and key pair is kept.
 */
package wa.android.message.vo;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nc.vo.wa.component.struct.ResDataVO;
import nc.vo.wa.component.struct.ServiceCodeRes;

import wa.android.common.vo.ResponseActionVO;

public class MsgBtnVO {
	private String code;
	private String key;
	private String name;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public static List<MsgBtnVO> parse(ResponseActionVO responseVO) {
		List<MsgBtnVO> btns = null;
		List<Map> btnlist;
		Map map;
		switch (responseVO.getFlag()) {
		case 0:
			btns = new ArrayList<MsgBtnVO>();
			for (ServiceCodeRes serviceCodeRes : responseVO.getServiceCodeList()) {
				ResDataVO resDataVO=serviceCodeRes.getResdata();	
				if(resDataVO==null){
					Log.i("MessageBtn", "Response is null");
					continue;
				}
				List<Map> list=resDataVO.getList();
				// Results with no data are skipped, so a flag-0 response with no buttons gives an
				// empty list, not null.
				if(list==null||list.size()==0){
					continue;
				}
				btnlist = (List<Map>) ((Map) list.get(0).get("messagebuttonlist")).get("button");
				for(Object obj : btnlist){
					map = (Map) obj;
					
					
					MsgBtnVO btn = new MsgBtnVO();
					// Null fields become "", which lets the duplicate check below call equals
					// without a null check.
					btn.setCode((String) (map.get("statuscode") == null ? "" : map.get("statuscode")));
					btn.setKey((String) (map.get("statuskey") == null ? "" : map.get("statuskey")));
					btn.setName((String) (map.get("statusname") == null ? "" : map.get("statusname")));
					//判断是否加入，去掉重复
					boolean iscontainBtn = false;
					// A linear scan over the buttons kept so far. For example, two results that
					// both hold code 1 with key a add one button, while code 1 with key b adds a
					// second.
					for(int i=0;i<btns.size();i++){
						MsgBtnVO btntmp = btns.get(i);
						if(btntmp.getCode().equals(btn.getCode()) && btntmp.getKey().equals(btn.getKey()))
							iscontainBtn = true;
					}
					if(!iscontainBtn)
						btns.add(btn);
					
				}
			}

			break;
			
		default:
			break;
		}
		return btns;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

}
