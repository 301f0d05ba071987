/*
 * Holds the ordered list of action nodes and serializes them as a JSON array. New events are
 * appended with addAction. A repeat of the latest event is merged into the last node through
 * updateLastAction, which picks the update call by the node's class.
 */
package com.alipay.alipaysecuritysdk.rds.v2.model.action;

import android.content.Context;

import com.alipay.alipaysecuritysdk.rds.v2.model.BaseNodeModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ActionNodeModel extends BaseNodeModel {

    private List<BaseNodeModel> actionList = new ArrayList<>();

    /**
     * Instances are made through the Context constructor, which ignores its argument.
     */
    private ActionNodeModel() {
    }

    public void addAction(BaseNodeModel action) {
        actionList.add(action);
    }

    /**
     * Requires at least one action: on an empty list get(-1) throws IndexOutOfBoundsException.
     */
    public synchronized void updateLastAction(int oriSeq, String hint, boolean hasFocus, double x, double y) {
        BaseNodeModel lastAction = actionList.get(actionList.size() - 1);
        // Only the four listed classes are updated; an ActionPageNodeModel or any other node is
        // left as is.
        if (lastAction instanceof ActionControlClickNodeModel) {
            ((ActionControlClickNodeModel)lastAction).update(oriSeq);
        } else if (lastAction instanceof ActionEditTextInputNodeModel) {
            ((ActionEditTextInputNodeModel)lastAction).update(oriSeq, hint);
        } else if (lastAction instanceof ActionFocusChangeNodeModel) {
            ((ActionFocusChangeNodeModel)lastAction).update(oriSeq, hasFocus);
        } else if (lastAction instanceof ActionScreenTouchNodeModel) {
            ((ActionScreenTouchNodeModel)lastAction).update(oriSeq, x, y);
        }
        actionList.set(actionList.size() - 1, lastAction);
    }

    @Override
    public JSONArray buildJsonNode() {
        JSONArray pathArray = new JSONArray();
        // Trims the stored list itself to the newest 15, so older actions are gone for good: from
        // 18, indexes 3 to 17 are kept.
        if (actionList.size() > 15) {
            actionList = new ArrayList<>(actionList.subList(actionList.size() - 15, actionList.size()));
        }
        for (BaseNodeModel action : actionList) {
            // Null actions are skipped rather than written as JSON nulls.
            if (action != null) {
                pathArray.put(action.buildJsonNode());
            }
        }
        return pathArray;
    }

    public ActionNodeModel(Context context) {
        this();
    }
}
