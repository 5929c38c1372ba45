package wa.android.common.vo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ParamTagVO;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

/**
 * Builds the value objects of a request and reads the answered actions back.
 */
public class VOProcessUtil {

	/** One component with one action of the given parameters. */
	public static WAComponentInstancesVO createRequestVO(String componentId, String actiontype, ParamTagVO... params) {
		// Parameters are added in argument order. With none given, the action carries no
		// parameters from here.
		Action action = new Action();
		action.setActiontype(actiontype);
		for (ParamTagVO param : params) {
			action.getParamstags().getParamlist().add(param);
		}
		List<Action> actions = new ArrayList<Action>();
		actions.add(action);
		return newInstances(componentId, actions);
	}

	/** One component with an action per entry (action type to its parameters), in the map's order. */
	public static WAComponentInstancesVO createRequestVO(String componentId, Map<String, Map<String, String>> actionsMap) {
		// Action order follows the map's iteration. Pass a LinkedHashMap for a fixed order; a
		// HashMap's order is arbitrary.
		List<Action> actions = new ArrayList<Action>();
		for (Map.Entry<String, Map<String, String>> entry : actionsMap.entrySet()) {
			// A null service code here means the action is for every service.
			actions.add(createAction(entry.getKey(), null, entry.getValue()));
		}
		return newInstances(componentId, actions);
	}

	/**
	 * An empty list gives a component with no actions.
	 */
	public static WAComponentInstancesVO createRequestVO(String componentId, List<WAActionVO> actionVOs) {
		List<Action> actions = new ArrayList<Action>();
		for (WAActionVO actionVO : actionVOs) {
			actions.add(createAction(actionVO.getActiontype(), actionVO.getServicecode(), actionVO.getParams()));
		}
		return newInstances(componentId, actions);
	}

	public static WAComponentInstancesVO createRequestVO(String componentId, WAActionVO actionVO) {
		List<WAActionVO> actionVOs = new ArrayList<WAActionVO>();
		actionVOs.add(actionVO);
		return createRequestVO(componentId, actionVOs);
	}

	/**
	 * The answer of the component's first action of that type, or null when there is no such
	 * action or it has not been answered.
	 */
	public static ResponseActionVO parseVO(String componentId, String actiontype, WAComponentInstancesVO instances) {
		// Every component with that id is searched, in order, and the first match is returned.
		for (WAComponentInstanceVO component : instances.getWaci()) {
			if (!component.getComponentid().equals(componentId)) {
				continue;
			}
			for (Action action : component.getActions().getActions()) {
				ResResultVO result = action.getResresulttags();
				// Unanswered actions are skipped, so a later action of the same type can be the
				// one returned.
				if (action.getActiontype().equals(actiontype) && result != null) {
					return new ResponseActionVO(result.getFlag(), result.getDesc(), result.getServicecodesres());
				}
			}
		}
		return null;
	}

	private static Action createAction(String actiontype, String servicecode, Map<String, String> params) {
		Action action = new Action();
		action.setActiontype(actiontype);
		action.getParamstags().setServicecode(servicecode);
		// Null params give an action without parameters.
		if (params != null) {
			for (Map.Entry<String, String> param : params.entrySet()) {
				action.getParamstags().getParamlist().add(new ParamTagVO(param.getKey(), param.getValue()));
			}
		}
		return action;
	}

	/**
	 * Builds new objects on each call, holding exactly one component.
	 */
	private static WAComponentInstancesVO newInstances(String componentId, List<Action> actions) {
		WAComponentInstanceVO component = new WAComponentInstanceVO();
		component.setComponentid(componentId);
		component.getActions().getActions().addAll(actions);
		WAComponentInstancesVO instances = new WAComponentInstancesVO();
		instances.getWaci().add(component);
		return instances;
	}
}
