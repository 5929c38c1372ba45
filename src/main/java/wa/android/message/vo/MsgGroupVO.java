/*
 * Holds one named group of message maps and merges the groups in a server response into a
 * date-ordered list. parse reads messages.group from the first data element of each service code
 * result and tags every message with its service code. ParseListSort then sorts each group's
 * messages and orders the groups by their first message date. Groups with the same name that end
 * up next to each other are merged into one, and the merged messages are sorted again. parse
 * returns null when the response flag is not 0, and an empty list when no dated group remains.
 */
package wa.android.message.vo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.vo.wa.component.struct.ResDataVO;
import nc.vo.wa.component.struct.ServiceCodeRes;

import wa.android.common.vo.ResponseActionVO;
import wa.android.message.util.ParseListSort;

public class MsgGroupVO {
	private String groupName;
	private List<Map<String, String>> items = new ArrayList<Map<String, String>>();

	public int getItemsSize() {
		return items.size();
	}

	/**
	 * Positions follow List indexing, so an out-of-range position throws
	 * IndexOutOfBoundsException.
	 */
	public Map<String, String> getItem(int position) {
		return items.get(position);
	}
	
	public String getItemValue(int position, String key) {
		return items.get(position).get(key);
	}

	public int size() {
		return items.size();
	}

	public String getGroupName() {
		return groupName;
	}
	
	
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public List<Map<String, String>> getItems() {
		return items;
	}
	
	/**
	 * Keeps the given list itself; parse relies on this when it clears and refills a group's items
	 * in place.
	 */
	public void setItems(List<Map<String, String>> items) {
		this.items = items;
	}

	public void addItems(List<Map<String, String>> items) {
		this.items.addAll(items);
	}

	/**
	 * Set to true once any group is parsed, and never reset in parse.
	 */
	private static boolean ishavegroup = false;
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static List<MsgGroupVO> parse(ResponseActionVO responseVO) {
		List<MsgGroupVO> resultList = new ArrayList<MsgGroupVO>();

		switch (responseVO.getFlag()) {
		case 0:
			String servicecode;
			for (ServiceCodeRes serviceCodeRes : responseVO.getServiceCodeList()) {
				ResDataVO resDataVO = serviceCodeRes.getResdata();
				servicecode = serviceCodeRes.getServicecode();
				if (resDataVO == null || resDataVO.getList() == null || resDataVO.getList().size() == 0)
					continue;
				List<Map> list = resDataVO.getList();
				if (list == null || list.size() == 0)
					continue;
				Map listMap = (Map) list.get(0).get("messages");
				if (listMap == null)
					continue;
				List<Map> grouplist = (listMap == null ? null : (List<Map>) listMap.get("group"));
				if (grouplist == null)
					continue;
				for (Map group : grouplist) {
					if (group == null) {
						continue;
					}
					MsgGroupVO msgGroupVO = new MsgGroupVO();
					msgGroupVO.setGroupName((String) group.get("name"));
					List<Map<String, String>> msglist = (List<Map<String, String>>) group.get("message");
					if (msglist == null) {
						continue;
					}
					for (Map<String, String> map : msglist) {
						// Changes the response's own message maps by adding the servicecode of the
						// result they came from.
						map.put("servicecode", servicecode);
					}
					msgGroupVO.setItems(msglist);
					ishavegroup = true;
					resultList.add(msgGroupVO);
				}
				
			}
           //将消息组中的group的日期抽取出来，进行排序
			HashMap<String,String> map = new HashMap<String,String>();
			List<String> datalist = new ArrayList<String>();
			// Refers to the same list as resultList, not a copy, so indexes match and changes
			// apply to both.
			List<MsgGroupVO> subsortedresultList=resultList;
           // 找到集合中某一组的所有消息在调用ParseSubList进行排序
			int i;
		
    		for(i=0;i<resultList.size();i++){
               
    			// A group with no messages, or whose first message has no date, goes into no date
    			// entry, so it is left out of the sorted result.
    			if(resultList.get(i).getItems().size()>0&&resultList.get(i).getItems().get(0).get("date")!=null){
    				map.put(resultList.get(i).getItems().get(0).get("date"), resultList.get(i).getGroupName());
    				datalist.add(resultList.get(i).getItems().get(0).get("date"));
    			}
    			// The items are copied first because the group's own list is cleared below before
    			// the sorted messages are added back.
    			List<Map<String, String>> subdatalist = new ArrayList<Map<String, String>>();
    			for(int j=0;j<resultList.get(i).getItems().size();j++){    				
    				subdatalist.add(resultList.get(i).getItems().get(j));
    			}
                
                subsortedresultList.get(i).getItems().clear();
                for(Map<String, String> message:ParseListSort.ParseSubList(subdatalist)){
                	subsortedresultList.get(i).getItems().add(message);
                }
			}
           //处理组排序
            datalist=ParseListSort.ParseList(datalist);
            List<MsgGroupVO> sortedresultList= new ArrayList<MsgGroupVO>();
            // Groups are taken in sorted date order. Because all groups are scanned for each date,
            // separate groups sharing a name are added side by side. contains relies on equals,
            // which MsgGroupVO does not override, so this is an identity check.
            for(String data:datalist){
            	for(i=0;i<resultList.size();i++){
            		// Matching is by name, so a group with that name is added at the first date
            		// that maps to it and not again.
            		if(resultList.get(i).getGroupName().equals(map.get(data))&&!sortedresultList.contains(subsortedresultList.get(i))){
            			sortedresultList.add(subsortedresultList.get(i));
            		}
            	}
            }
            List<MsgGroupVO> newresultList= new ArrayList<MsgGroupVO>(); 
            if (sortedresultList.isEmpty()) {
            	return newresultList;
            }
            //合并连续日期的同一组。
            newresultList.add(sortedresultList.get(0));
            // Example: two groups named X from different service codes land next to each other.
            // The second group's messages are appended to the first, the first is sorted again,
            // and only the first object stays in the result.
            for(i=1;i<sortedresultList.size();i++){
            	if(sortedresultList.get(i).getGroupName().equals(sortedresultList.get(i-1).getGroupName())){
            		List<Map<String, String>> itemsOrignal = newresultList.get(newresultList.size()-1).getItems();
            		List<Map<String, String>> itemsNew = sortedresultList.get(i).getItems();
            		itemsOrignal.addAll(itemsNew);
            		newresultList.get(newresultList.size()-1).setItems(ParseListSort.ParseSubList(itemsOrignal));
            	}else{
            		newresultList.add(sortedresultList.get(i));
            	}
            }
			
			return newresultList;

		}
		// Reached for any flag other than 0.
		return null;

	}

}
