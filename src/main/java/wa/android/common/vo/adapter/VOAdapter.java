package wa.android.common.vo.adapter;

import java.util.List;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResDataVO;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;

import wa.android.common.network.WAReqActionVO;
import wa.android.common.network.WAResActionVO;
import wa.android.common.network.WAResStructVO;

public class VOAdapter {

	/** Copies the request action's answer into the action; an unanswered one leaves it as it is. */
	public static void voAdaper(Action action, WAReqActionVO reqAction) {
		// Only an action Network has answered has resActionVO set.
		WAResActionVO res = reqAction.resActionVO;
		if (res == null) {
			return;
		}
		ResResultVO result = new ResResultVO();
		result.setFlag(res.flag);
		result.setDesc(res.desc);
		List<ServiceCodeRes> list = result.getServicecodesres();
		for (WAResStructVO struct : res.responseList) {
			// Each service becomes one ServiceCodeRes, in the answer's order. Its return value
			// list is handed over as it is.
			list.add(new ServiceCodeRes(struct.servicecode, new ResDataVO(struct.returnValue)));
		}
		// Replaces any result the action held before.
		action.setResresulttags(result);
	}
}
