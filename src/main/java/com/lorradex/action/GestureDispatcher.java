/*
 * Holds gesture actions parsed from a JSON array, indexed by type, key and id, and routes touch
 * events, timer commands and named events to them. Each action takes one of two routes. When the
 * host state's event reporter exists and reports the action's type and key as enabled, the work
 * goes to that reporter, either registered once through scheduleAction or sent per event through
 * dispatchAction, with a weakly held callback. Otherwise the action is given this dispatcher and
 * fired locally. When the reporter's callback completes, dispatch or dispatchWithParams runs the
 * action's binding: after an optional main-thread delay, the binding condition is checked against
 * a payload built from host data and params, the listener is told, and each step is
 * template-resolved and run by a CommandRunner.
 */
package com.lorradex.action;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.lorradex.action.ActionBinding.Action;
import com.lorradex.command.CommandRunner;
import com.lorradex.bridge2.ComponentState;
import com.lorradex.bridge2.EventCallback;
import com.lorradex.gesture.GestureAction;
import com.lorradex.gesture.LongTapAction;
import com.lorradex.gesture.ShakeAction;
import com.lorradex.gesture.SlideAction;
import com.lorradex.gesture.TimerAction;
import com.lorradex.gesture.TouchEndAction;
import com.lorradex.gesture.TouchStartAction;
import com.lorradex.host.GestureHost;
import com.lorradex.template.TemplateEngine;
import com.lorradex.tracker.GestureTracker;
import com.lorradex.util.SafeRunnable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件分发器负责将{@link GestureAction}按类型组织成
 * 列表，并在对应事件发生时进行实际的派发操作。
 */
public class GestureDispatcher implements ActionDispatcher {
    public GestureHost host;
    public Handler mainHandler;
    public ActionTables config;
    /**
     * Both maps point at the tables from config. parse files the same list object under a type and
     * under the first key seen for that type, so lists are shared between the two maps.
     */
    public Map<String, List<GestureAction>> actionsByType;
    public Map<String, List<GestureAction>> actionsByKey;
    /**
     * Created in the constructor only when the host enables gesture tracking, and null otherwise;
     * every use in dispatchTouch checks for null.
     */
    public GestureTracker gestureTracker;
    // 已交给事件上报器注册的动作，避免重复注册。
    public final Set<GestureAction> pendingActions = Collections.newSetFromMap(new IdentityHashMap<GestureAction, Boolean>());
    // 最近一次事件是否发生在当前View内。
    public boolean lastEventInView = true;

    /**
     * Results of the last tap, slide and long-tap handling. They are fields, so a value set on one
     * touch event stays until the same handler runs again.
     */
    public boolean tapHandled;
    public boolean slideHandled;
    public EventCallback listener;
    public boolean longTapHandled;

    /**
     * Given to LongTapAction instances before they fire locally in dispatchTouch.
     */
    public TouchHandler actionCallback;
    /**
     * Receives lastEventInView updates and is passed to SlideAction instances that fire locally.
     */
    public StateSink stateSink;
    /**
     * Outcome of the last touchEnd action; dispatchTouch returns true early on ACTION_UP while it
     * is set.
     */
    public boolean consumed;

    /**
     * A null config leaves both lookup maps null, so getActions and getActionsByKey return null
     * and every run method returns without work. The handler is bound to the main looper, so
     * delayed bindings always run on the main thread.
     */
    public GestureDispatcher(GestureHost host, ActionTables config) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.host = host;
        this.config = config;
        if (config != null) {
            this.actionsByType = config.byType;
            this.actionsByKey = config.byKey;
        }
        if (host != null && host.isGestureTrackEnabled()) {
            if (gestureTracker == null) {
                gestureTracker = new GestureTracker();
            }
        }
    }

    /**
     * Registers every enabled non-timer action with the event reporter. Timers are left out
     * because the timer methods and runTimerActions drive them. Actions already in pendingActions
     * are skipped, and the set add in scheduleAction also rejects repeats, so a second call
     * registers nothing new.
     */
    public void runAllActions() {
        if (config != null
                && config.byType != null
                && !config.byType.isEmpty()) {
            Collection<List<GestureAction>> groups = config.byType.values();
            for (List<GestureAction> actions : groups) {
                if (actions == null) {
                    continue;
                }
                for (GestureAction action : actions) {
                    if (action == null) {
                        continue;
                    }
                    if ("timer".equals(action.getType())) {
                        continue;
                    }
                    if (pendingActions.contains(action)) {
                        continue;
                    }
                    if (isActionEnabled(action)) {
                        scheduleAction(action);
                    }
                }
            }
        }
    }

    public void setListener(EventCallback listener) {
        this.listener = listener;
    }

    /**
     * A null type and a missing reporter both count as disabled, which sends actions down the
     * local fire path in the other methods.
     */
    private boolean isActionEnabled(GestureAction action) {
        if (action != null && action.getType() != null) {
            final EventReporter manager = getManager();
            if (manager != null) {
                return manager.isEnabled(action.getType(), action.getKey());
            }
        }
        return false;
    }

    /**
     * The reporter comes from the host's component state; the result is null whenever the host or
     * its state is absent.
     */
    public EventReporter getManager() {
        if (host == null || host.getState() == null) {
            return null;
        }
        return host.getState().getEventReporter();
    }

    /**
     * Reporter-enabled timers are addressed by host key, type and the action's identity hash. The
     * rest are updated directly if they are TimerAction instances, and other timer-typed actions
     * are left unchanged.
     */
    public void setTimerFlag(boolean isStop) {
        List<GestureAction> actions = getActions("timer");
        if (actions == null || actions.isEmpty()) {
            return;
        }
        final EventReporter eventReporterProxy = getManager();
        final String hostKey = hostKey();
        for (GestureAction action : actions) {
            if (action == null) {
                continue;
            }
            if (eventReporterProxy != null && isActionEnabled(action)) {
                eventReporterProxy.setTimerStopped(hostKey, action.getType(), action.hashCode(), isStop);
                continue;
            }
            if (action instanceof TimerAction) {
                ((TimerAction) action).setStopped(isStop);
            }
        }
    }

    /**
     * Same routing as setTimerFlag, carrying a value instead of a stop flag.
     */
    public void setTimerValue(int value) {
        List<GestureAction> actions = getActions("timer");
        if (actions == null || actions.isEmpty()) {
            return;
        }
        final EventReporter eventReporterProxy = getManager();
        final String hostKey = hostKey();
        for (GestureAction action : actions) {
            if (action == null) {
                continue;
            }
            if (eventReporterProxy != null && isActionEnabled(action)) {
                eventReporterProxy.setTimerValue(hostKey, action.getType(), action.hashCode(), value);
                continue;
            }
            if (action instanceof TimerAction) {
                ((TimerAction) action).setValue(value);
            }
        }
    }

    /**
     * Kept for the params of later dispatchAction calls and mirrored to the state sink when one is
     * set.
     */
    public void setLastEventInView(boolean lastEventInView) {
        this.lastEventInView = lastEventInView;
        if (stateSink != null) {
            stateSink.setState("lastEventInView", lastEventInView);
        }
    }

    public void setActionCallback(TouchHandler actionCallback) {
        this.actionCallback = actionCallback;
    }

    public void setStateSink(StateSink stateSink) {
        this.stateSink = stateSink;
    }

    public Map<String, List<GestureAction>> getActionsByType() {
        return actionsByType;
    }

    /**
     * A null name becomes the empty string. Local matching uses TextUtils.equals, so a TimerAction
     * whose name is null does not match the empty string. Reporter-enabled timers get every call
     * forwarded with the name, without this local name check.
     */
    public void startTimer(String name) {
        List<GestureAction> actions = getActions("timer");
        if (actions == null || actions.isEmpty()) {
            return;
        }
        if (name == null) {
            name = "";
        }
        final EventReporter eventReporterProxy = getManager();
        final String hostKey = hostKey();
        for (GestureAction action : actions) {
            if (action == null) {
                continue;
            }
            if (eventReporterProxy != null && isActionEnabled(action)) {
                eventReporterProxy.startTimer(hostKey, action.getType(), action.hashCode(), name);
                continue;
            }
            if (action instanceof TimerAction) {
                TimerAction timerAction = (TimerAction) action;
                if (TextUtils.equals(name, timerAction.getName())) {
                    timerAction.fire();
                }
            }
        }
    }

    /**
     * Same routing and name rule as startTimer; matching local timers are stopped.
     */
    public void stopTimer(String name) {
        List<GestureAction> actions = getActions("timer");
        if (actions == null || actions.isEmpty()) {
            return;
        }
        if (name == null) {
            name = "";
        }
        final EventReporter eventReporterProxy = getManager();
        final String hostKey = hostKey();
        for (GestureAction action : actions) {
            if (action == null) {
                continue;
            }
            if (eventReporterProxy != null && isActionEnabled(action)) {
                eventReporterProxy.stopTimer(hostKey, action.getType(), action.hashCode(), name);
                continue;
            }
            if (action instanceof TimerAction) {
                TimerAction timerAction = (TimerAction) action;
                if (TextUtils.equals(name, timerAction.getName())) {
                    timerAction.stop();
                }
            }
        }
    }

    /**
     * Same routing and name rule as startTimer; matching local timers resume.
     */
    public void resumeTimer(String name) {
        List<GestureAction> actions = getActions("timer");
        if (actions == null || actions.isEmpty()) {
            return;
        }
        if (name == null) {
            name = "";
        }
        final EventReporter eventReporterProxy = getManager();
        final String hostKey = hostKey();
        for (GestureAction action : actions) {
            if (action == null) {
                continue;
            }
            if (eventReporterProxy != null && isActionEnabled(action)) {
                eventReporterProxy.resumeTimer(hostKey, action.getType(), action.hashCode(), name);
                continue;
            }
            if (action instanceof TimerAction) {
                TimerAction timerAction = (TimerAction) action;
                if (TextUtils.equals(name, timerAction.getName())) {
                    timerAction.resume();
                }
            }
        }
    }

    /**
     * Same routing and name rule as startTimer; matching local timers are finished.
     */
    public void finishTimer(String name) {
        List<GestureAction> actions = getActions("timer");
        if (actions == null || actions.isEmpty()) {
            return;
        }
        if (name == null) {
            name = "";
        }
        final EventReporter eventReporterProxy = getManager();
        final String hostKey = hostKey();
        for (GestureAction action : actions) {
            if (action == null) {
                continue;
            }
            if (eventReporterProxy != null && isActionEnabled(action)) {
                eventReporterProxy.finishTimer(hostKey, action.getType(), action.hashCode(), name);
                continue;
            }
            if (action instanceof TimerAction) {
                TimerAction timerAction = (TimerAction) action;
                if (TextUtils.equals(name, timerAction.getName())) {
                    timerAction.finish();
                }
            }
        }
    }

    /**
     * Unlike startTimer, enabled timers go through dispatchAction as a per-event dispatch rather
     * than a timer call. Disabled ones fire locally with no name check.
     */
    public void runTimerActions() {
        List<GestureAction> actions = getActions("timer");
        if (actions == null || actions.isEmpty()) {
            return;
        }
        for (GestureAction action : actions) {
            if (action == null) {
                continue;
            }
            if (isActionEnabled(action)) {
                dispatchAction(action);
                continue;
            }
            action.setDispatcher(this);
            action.fire();
        }
    }

    /**
     * Shake actions always fire locally; whether the reporter has them enabled is not checked.
     */
    public void runShakeActions() {
        List<GestureAction> actions = getActions("shake");
        if (actions == null || actions.isEmpty()) {
            return;
        }
        for (GestureAction action : actions) {
            if (action == null) {
                continue;
            }
            action.setDispatcher(this);
            action.fire();
        }
    }

    /**
     * Twist actions always fire locally, like shake actions.
     */
    public void runTwistActions() {
        List<GestureAction> actions = getActions("twist");
        if (actions == null || actions.isEmpty()) {
            return;
        }
        for (GestureAction action : actions) {
            if (action == null) {
                continue;
            }
            action.setDispatcher(this);
            action.fire();
        }
    }

    /**
     * Scans every type group but fires only the ShakeAction instances, all locally. It reads
     * config.byType, the same map held in actionsByType.
     */
    public void runEntryActions() {
        if (config == null) {
            return;
        }
        for (Map.Entry<String, List<GestureAction>> actions : config.byType.entrySet()) {
            if (actions == null) {
                continue;
            }
            List<GestureAction> list = actions.getValue();
            if (list == null || list.isEmpty()) {
                continue;
            }
            for (GestureAction action : list) {
                if (action instanceof ShakeAction) {
                    action.setDispatcher(this);
                    action.fire();
                }
            }
        }
    }

    /**
     * Event names come from the host state. Each name is looked up first as a type and then as a
     * key through getActions, and actions that are enabled and not yet pending are registered with
     * the reporter.
     */
    public void runNamedActions() {
        final Set<String> monitors = listActionNames();
        if (monitors == null || monitors.isEmpty()) {
            return;
        }
        for (String monitor : monitors) {
            final List<GestureAction> actions = getActions(monitor);
            if (actions != null && !actions.isEmpty()) {
                for (GestureAction action : actions) {
                    if (action == null) {
                        continue;
                    }
                    if (pendingActions.contains(action)) {
                        continue;
                    }
                    final boolean enabled = isActionEnabled(action);
                    if (enabled) {
                        scheduleAction(action);
                    }
                }
            }
        }
    }

    /**
     * Enabled actions are registered once. Disabled ones never enter pendingActions, so they fire
     * locally again on every call.
     */
    public void runAnimateStateActions() {
        List<GestureAction> actions = getActions("animateState");
        if (actions == null || actions.isEmpty()) {
            return;
        }
        for (GestureAction action : actions) {
            if (action == null) {
                continue;
            }
            if (pendingActions.contains(action)) {
                continue;
            }
            final boolean enabled = isActionEnabled(action);
            if (enabled) {
                scheduleAction(action);
            } else {
                action.setDispatcher(this);
                action.fire();
            }
        }
    }

    /**
     * timerState actions always fire locally, whatever the reporter reports.
     */
    public void runTimerStateActions() {
        List<GestureAction> actions = getActions("timerState");
        if (actions == null || actions.isEmpty()) {
            return;
        }
        for (GestureAction action : actions) {
            if (action == null) {
                continue;
            }
            action.setDispatcher(this);
            action.fire();
        }
    }

    /**
     * Null when the state is missing, which runNamedActions treats as nothing to do.
     */
    private Set<String> listActionNames() {
        if (host != null && host.getState() != null) {
            return host.getState().getEventNames();
        }
        return null;
    }

    /**
     * May be null; it is passed as it is to the reporter calls.
     */
    private String hostKey() {
        if (host != null && host.getState() != null) {
            return host.getState().getKey();
        }
        return null;
    }

    /**
     * Type lookup wins over key lookup, so for a string that is both a type and a key the type's
     * list is returned. Returns null when both maps are empty, the argument is empty, or nothing
     * matches.
     */
    public List<GestureAction> getActions(String type) {
        if (((actionsByType == null) || actionsByType.isEmpty())
                && ((actionsByKey == null) || actionsByKey.isEmpty())) {
            return null;
        }
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        if (actionsByType != null && actionsByType.containsKey(type)) {
            return actionsByType.get(type);
        }
        if (actionsByKey != null && actionsByKey.containsKey(type)) {
            return actionsByKey.get(type);
        }
        return null;
    }

    /**
     * Key-only lookup used by dispatchEvent.
     */
    public List<GestureAction> getActionsByKey(String key) {
        if (actionsByKey == null || actionsByKey.isEmpty()) {
            return null;
        }
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (actionsByKey != null && actionsByKey.containsKey(key)) {
            return actionsByKey.get(key);
        }
        return null;
    }

    /**
     * Each action under the key is either dispatched through the reporter with the args or fired
     * locally with them.
     */
    public void dispatchEvent(String key, Object... args) {
        final List<GestureAction> actions = getActionsByKey(key);
        if (actions == null || actions.isEmpty()) {
            return;
        }
        for (GestureAction action : actions) {
            if (isActionEnabled(action)) {
                dispatchAction(action, args);
            }else{
                action.setDispatcher(this);
                action.fire(args);
            }
        }
    }

    @Override
    public void dispatch(final GestureHost host, final String actionType, final List<Action> commands, final ActionBinding binding) {
        if (binding.isCanceled()) {
            return;
        }
        int delay = binding.getDelay();
        if (delay > 0) {
            // 延时执行
            mainHandler.postDelayed(new SafeRunnable(new Runnable() {
                @Override
                public void run() {
                    runActionOn(GestureDispatcher.this, host, actionType, commands, binding, null);
                }
            }), delay);
            return;
        }
        fireActionSteps(host, actionType, commands, binding, null);
    }

    /**
     * Null or empty params fall back to dispatch, so the payload gets no param overlay. Otherwise
     * the same cancel and delay rules apply, and the params are carried into the delayed run.
     */
    public void dispatchWithParams(final GestureHost host, final String actionType, final List<Action> steps,
                                   final ActionBinding binding, final Map<String, Object> params) {
        if (params == null || params.isEmpty()) {
            dispatch(host, actionType, steps, binding);
            return;
        }
        if (binding.isCanceled()) {
            return;
        }
        int delay = binding.getDelay();
        if (delay > 0) {
            // 延时执行
            mainHandler.postDelayed(new SafeRunnable(new Runnable() {
                @Override
                public void run() {
                    runActionOn(GestureDispatcher.this, host, actionType, steps, binding, params);
                }
            }), delay);
            return;
        }
        fireActionSteps(host, actionType, steps, binding, params);
    }

    /**
     * 校验绑定条件后通知监听者，并执行绑定的动作步骤。
     *
     * @param host       业务宿主
     * @param actionType 动作类型
     * @param binding    动作绑定
     * @param params     附加参数
     */
    private void fireActionSteps(GestureHost host, String actionType, List<Action> commands, ActionBinding binding, Map<String, Object> params) {
        // The payload is built once and shared by the condition and all steps. A failed condition
        // stops both the listener call and the steps.
        final JSONObject payload = buildPayload(params);
        if (!checkCondition(binding, payload)) {
            return;
        }
        if (listener != null) {
            listener.onAction(host, actionType, commands);
        }
        runCommands(actionType, commands, payload);
    }

    /**
     * 依次解析并执行绑定的各个步骤。
     */
    private void runCommands(String actionType, List<Action> commands, JSONObject payload) {
        // Each step is resolved against the payload, checked for exec_condition, then given to a
        // runner built by the factory; prepare runs before execute. Null steps and steps with no
        // runner are skipped without ending the loop.
        if (commands == null || commands.isEmpty()) {
            return;
        }
        for (Action commandAction : commands) {
            if (commandAction == null) {
                continue;
            }
            Action resolved = resolveStep(commandAction, payload);
            if (!checkExecCondition(resolved)) {
                continue;
            }
            CommandRunner runner = CommandRunner.FACTORY.create(host, actionType, resolved);
            if (runner != null) {
                runner.prepare();
                runner.execute();
            }
        }
    }

    /**
     * @see TemplateEngine#evaluate(String, JSONObject)
     */
    private boolean checkCondition(ActionBinding binding, JSONObject payload) {
        // No binding or an empty condition passes. Otherwise only an evaluation equal to true,
        // ignoring case, passes: "TRUE" passes, while "1", "yes" or a null result fail.
        if (binding == null || TextUtils.isEmpty(binding.getCondition())) {
            return true;
        }
        String evaluation = TemplateEngine.evaluate(binding.getCondition(), payload);
        return evaluation != null && Boolean.parseBoolean(evaluation);
    }

    /**
     * The exec_condition entry is removed from the resolved step's params before the runner is
     * created, so the runner never sees it. An absent key passes. A present value passes only if
     * its string form parses as true, so Boolean true or "true" pass and null fails.
     */
    private boolean checkExecCondition(Action commandAction) {
        if (commandAction == null) {
            return false;
        }
        Map<String, Object> params = commandAction.getParams();
        if (params == null || !params.containsKey("exec_condition")) {
            return true;
        }
        Object raw = params.remove("exec_condition");
        return raw != null && Boolean.parseBoolean(String.valueOf(raw));
    }

    /**
     * Host data is copied key by key at the top level. Each param is then written at the top
     * level, replacing a host key of the same name, and also into a nested ugen_payload object.
     * For host data {a:1} and params {a:2,b:3} the result is {a:2,b:3,ugen_payload:{a:2,b:3}}.
     * Params with null keys are skipped.
     */
    private JSONObject buildPayload(Map<String, Object> params) {
        JSONObject payload = new JSONObject();
        try {
            JSONObject extra = host == null ? null : host.getData();
            if (extra != null) {
                Iterator<String> keys = extra.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    payload.put(key, extra.opt(key));
                }
            }
            if (params != null) {
                JSONObject nested = new JSONObject();
                payload.put("ugen_payload", nested);
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    if (entry.getKey() == null) {
                        continue;
                    }
                    payload.put(entry.getKey(), entry.getValue());
                    nested.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (JSONException ignored) {

        }
        // Also reached after a JSON error, with the partly filled payload. When a state exists,
        // its processPayload decides the final payload.
        ComponentState state = host == null ? null : host.getState();
        return state == null ? payload : state.processPayload(payload);
    }

    /**
     * 用载荷数据填充步骤中的模板表达式与参数，返回新的步骤对象。
     */
    private Action resolveStep(Action step, JSONObject payload) {
        // Expressions containing ${ are parsed again. updateState steps go to parseStateUpdate
        // with the payload; other steps have the template filled in first and the resulting text
        // parsed. Only the source carries over from the original step, and a null parse falls
        // through to the copy below.
        String expression = step.getExpression();
        boolean isStateUpdate = "updateState".equals(step.getType());
        boolean empty = TextUtils.isEmpty(expression);
        if (!empty && expression.contains("${")) {
            Action parsed;
            if (isStateUpdate) {
                parsed = ActionParser.parseStateUpdate(expression, payload);
            } else {
                parsed = ActionParser.parse(TemplateEngine.resolve(expression, payload), (JSONObject) null);
            }
            if (parsed != null) {
                parsed.setSource(step.getSource());
                return parsed;
            }
        }
        // Copy path: the binding's step is never altered by resolution or by the exec_condition
        // removal, because a new Action is filled instead.
        Action resolved = new Action();
        resolved.setName(step.getName());
        resolved.setType(step.getType());
        resolved.setTarget(step.getTarget());
        resolved.setExpression(step.getExpression());
        resolved.setSource(step.getSource());
        // Raw params are the template source when present, so templates are resolved from
        // unresolved values on every run.
        Map<String, Object> rawParams = step.getRawParams();
        Map<String, Object> sourceParams;
        if (rawParams == null) {
            sourceParams = step.getParams();
        } else {
            sourceParams = rawParams;
        }
        if (sourceParams != null) {
            HashMap<String, Object> resolvedParams = new HashMap<>(sourceParams.size());
            for (Map.Entry<String, Object> entry : sourceParams.entrySet()) {
                Object value = entry.getValue();
                // updateState steps pass every value, string or not, to resolveValue. Other steps
                // resolve only strings and keep other values as they are.
                if (isStateUpdate) {
                    resolvedParams.put(entry.getKey(), TemplateEngine.resolveValue(value, payload));
                    continue;
                }
                if (value instanceof String) {
                    resolvedParams.put(entry.getKey(), TemplateEngine.resolve((String) value, payload));
                    continue;
                }
                resolvedParams.put(entry.getKey(), value);
            }
            resolved.setParams(resolvedParams);
        }
        // The raw map is copied, so the new step does not share it with the original.
        resolved.setRawParams(rawParams != null ? new HashMap<String, Object>(rawParams) : null);
        return resolved;
    }

    /**
     * Static entry point used by the delayed runnables in dispatch and dispatchWithParams.
     */
    public static void runActionOn(GestureDispatcher dispatcher, GestureHost host, String actionType,
                                   List<Action> commands, ActionBinding binding, Map<String, Object> params) {
        dispatcher.fireActionSteps(host, actionType, commands, binding, params);
    }

    /**
     * 事件上报器完成后的回调，弱引用持有分发器、宿主与动作，并派发动作绑定的步骤。
     */
    private static class WeakCallback implements ActionCallback {

        /**
         * Weak references let the reporter keep this callback without keeping the dispatcher, host
         * or action reachable. If any of them has been collected, the callback does nothing.
         */
        public final WeakReference<GestureDispatcher> dispatcher;
        public final WeakReference<GestureHost> context;
        public final WeakReference<GestureAction> action;

        public WeakCallback(GestureDispatcher dispatcher, GestureHost host, GestureAction action) {
            this.dispatcher = new WeakReference<>(dispatcher);
            this.context = new WeakReference<>(host);
            this.action = new WeakReference<>(action);
        }

        /**
         * 动作执行完毕回调接口
         *
         * @param params 附加参数
         */
        @Override
        public void onCompleteWithData(Map<String, Object> params) {
            GestureDispatcher dispatcher = this.dispatcher.get();
            GestureHost host = this.context.get();
            GestureAction monitor = this.action.get();
            if (dispatcher == null || host == null || monitor == null) {
                return;
            }
            ActionBinding binding = monitor.getBinding();
            List<Action> commands = binding == null ? null : binding.getActions();
            if (binding == null || commands == null) {
                return;
            }
            // Non-empty data goes through dispatchWithParams so it enters the payload; empty data
            // takes the plain dispatch path.
            if (params != null && !params.isEmpty()) {
                dispatcher.dispatchWithParams(host, monitor.getType(), commands, binding, params);
                return;
            }
            dispatcher.dispatch(host, monitor.getType(), commands, binding);
        }

        /**
         * 动作执行完毕回调接口
         */
        @Override
        public void onComplete() {
            GestureDispatcher dispatcher = this.dispatcher.get();
            GestureHost host = this.context.get();
            GestureAction monitor = this.action.get();
            if (dispatcher == null || host == null || monitor == null) {
                return;
            }
            ActionBinding binding = monitor.getBinding();
            List<Action> commands = binding == null ? null : binding.getActions();
            if (binding == null || commands == null) {
                return;
            }
            dispatcher.dispatch(host, monitor.getType(), commands, binding);
        }
    }

    /**
     * The identity set's add returns false for an action already registered, so one step both
     * blocks duplicates and records the registration. Nothing is added when the reporter is
     * missing, so a later call can still register the action once the reporter exists.
     */
    private void scheduleAction(final GestureAction action) {
        final EventReporter manager = getManager();
        if (manager != null && action != null && pendingActions.add(action)) {
            manager.register(
                    hostKey(),
                    action.getType(),
                    action.getKey(),
                    action.getOptions(),
                    new WeakCallback(this, host, action)
            );
        }
    }

    /**
     * 判断动作绑定中是否包含convert类型的步骤
     */
    private boolean hasConvertStep(GestureAction action) {
        // True as soon as any step of the binding has the type convert.
        if (action == null) {
            return false;
        }
        ActionBinding binding = action.getBinding();
        if (binding == null) {
            return false;
        }
        List<Action> commands = binding.getActions();
        if (commands == null || commands.isEmpty()) {
            return false;
        }
        for (Action stepAction : commands) {
            if (stepAction != null && "convert".equals(stepAction.getType())) {
                return true;
            }
        }
        return false;
    }

    private Map<String, Object> mergeMaps(Map<String, Object> primary, Map<String, Object> secondary) {
        // Returns primary unchanged once it exists, so the first slide option found creates the
        // working map and later options add to that same map. That first map is a copy of
        // secondary, so the trigger's own params are never changed; with no secondary it starts
        // empty.
        if (primary != null) {
            return primary;
        }
        if (secondary == null) {
            return new HashMap<String, Object>();
        }
        return new HashMap<String, Object>(secondary);
    }

    /**
     * Only Integer values count. A missing state or option, or a value of another type such as
     * Long or String, gives the default.
     */
    private int getIntOption(String key, int defaultValue) {
        if (host == null || host.getState() == null) {
            return defaultValue;
        }
        Object value = host.getState().getOption(key);
        if (value instanceof Integer) {
            return (Integer) value;
        }
        return defaultValue;
    }

    /**
     * Returns false without a reporter, so callers record the action as unhandled. Otherwise the
     * trigger params, possibly overridden for slides, and the runtime params go to the reporter,
     * which answers through a WeakCallback.
     */
    private boolean dispatchAction(GestureAction action, Object... args) {
        EventReporter eventReporterProxy = getManager();
        if (eventReporterProxy == null) {
            return false;
        }
        //解析绑定的动作
        final ActionBinding bind = action.getBinding();
        Map<String, Object> cmdParams = null;
        if (bind != null && bind.getTrigger() != null) {
            //获取绑定的参数
            cmdParams = bind.getTrigger().getParams();
        }
        // 滑动动作：用宿主配置中的滑动选项覆盖参数；仅当绑定包含convert步骤时才使用最小阈值。
        if ("slide".equals(action.getType())) {
            // Each host option defaults to -1 and is applied only when it is zero or more.
            // Example: slide_angle set to 30 with the rest unset gives a copy of the trigger
            // params plus slideAngle 30. With no option set, cmdParams stays the trigger's own
            // map.
            Map<String, Object> compile = null;
            final int angle = getIntOption("slide_angle", -1);
            if (angle >= 0) {
                compile = mergeMaps(compile, cmdParams);
                compile.put("slideAngle", angle);
            }
            final int calcMethod = getIntOption("slide_calculation_method", -1);
            if (calcMethod >= 0) {
                compile = mergeMaps(compile, cmdParams);
                compile.put("slideCalculationMethod", calcMethod);
            }
            // The minimum threshold is added only when the binding has a convert step.
            if (hasConvertStep(action)) {
                final int minThreshold = getIntOption("slide_min_threshold", -1);
                if (minThreshold >= 0) {
                    compile = mergeMaps(compile, cmdParams);
                    compile.put("slideMinThreshold", minThreshold);
                }
            }
            final int ignoreUp = getIntOption("slide_ignore_up", -1);
            if (ignoreUp >= 0) {
                compile = mergeMaps(compile, cmdParams);
                compile.put("ignoreUp", ignoreUp);
            }
            final int adaptTwoFinger = getIntOption("slide_adapt_two_finger", -1);
            if (adaptTwoFinger >= 0) {
                compile = mergeMaps(compile, cmdParams);
                compile.put("adaptTwoFinger", adaptTwoFinger);
            }
            if (compile != null) {
                cmdParams = compile;
            }
        }
        //附加参数
        Map<String, Object> params = new HashMap<String, Object>();
        if (args != null && args.length > 0) {
            params.put("args", args);
        }
        if (host != null) {
            params.put("viewAttachTime", host.getViewAttachTime());
            params.put("view", host.getView());
        }
        params.put("lastEventInView", lastEventInView);
        params.put("eventMonitor", action);
        final String monitor = action.getType();
        // The action's identity hash is its handle with the reporter, as in the timer calls.
        return eventReporterProxy.dispatch(
                hostKey(),
                monitor,
                action.hashCode(),
                cmdParams,
                params,
                new WeakCallback(this, host, action));
    }

    /**
     * For each event, touchStart actions run first and their results are ignored, then touchEnd
     * results set consumed. If there are no tap, slide or long-tap actions, consumed is returned.
     * Otherwise the tracker may intercept, tap and long-tap results are taken, and an up or cancel
     * with either result returns true. Then slides run, and an up or cancel with a slide result
     * returns true.
     */
    public boolean dispatchTouch(MotionEvent event) {
        List<GestureAction> actions;
        actions = getActions("touchStart");
        if (actions != null && !actions.isEmpty()) {
            for (GestureAction action : actions) {
                if (action instanceof TouchStartAction) {
                    if (isActionEnabled(action)) {
                        dispatchAction(action, event);
                    } else {
                        action.setDispatcher(this);
                        action.fire(event);
                    }
                }
            }
        }
        actions = getActions("touchEnd");
        if (actions != null && !actions.isEmpty()) {
            for (GestureAction action : actions) {
                if (action instanceof TouchEndAction) {
                    if (isActionEnabled(action)) {
                        // Each touchEnd action overwrites consumed, so the last one in the list
                        // decides it.
                        consumed = dispatchAction(action, event);
                    } else {
                        action.setDispatcher(this);
                        consumed = action.fire(event);
                    }
                }
            }
        }
        actions = getActions("tap");
        List<GestureAction> slideActions = getActions("slide");
        List<GestureAction> longTapActions = getActions("longTap");
        if ((actions == null || actions.isEmpty())
                && (slideActions == null || slideActions.isEmpty())
                && (longTapActions == null || longTapActions.isEmpty())) {
            return consumed;
        }
        // An ACTION_UP already consumed by touchEnd ends here, before the tracker sees it.
        if (consumed && event.getAction() == MotionEvent.ACTION_UP) {
            return true;
        }
        // An intercepted event returns false and skips tap, long-tap and slide handling.
        if (gestureTracker != null) {
            if (gestureTracker.isIntercepted(event)) {
                return false;
            }
            gestureTracker.track(host, event);
        }
        // Only LongTapAction instances found under the tap type are handled here, and the last one
        // decides tapHandled.
        if (actions != null && !actions.isEmpty()) {
            for (GestureAction action : actions) {
                if (action instanceof LongTapAction) {
                    if (isActionEnabled(action)) {
                        tapHandled = dispatchAction(action, event);
                    } else {
                        ((LongTapAction) action).setTouchHandler(actionCallback);
                        action.setDispatcher(this);
                        tapHandled = action.fire(event);
                    }
                }
            }
        }
        // Long-tap-typed actions are only dispatched through the reporter; disabled ones are not
        // fired locally.
        if (longTapActions != null && !longTapActions.isEmpty()) {
            for (GestureAction action : longTapActions) {
                if (isActionEnabled(action)) {
                    longTapHandled = dispatchAction(action, event);
                }
            }
        }
        int eventAction = event.getAction();
        // Tap or long-tap handling on up or cancel clears the tracker and ends the event before
        // slide actions see it.
        if ((eventAction == MotionEvent.ACTION_UP || eventAction == MotionEvent.ACTION_CANCEL)
                && (tapHandled || longTapHandled)) {
            if (gestureTracker != null) {
                gestureTracker.reset();
            }
            return true;
        }
        if (slideActions != null && !slideActions.isEmpty()) {
            for (GestureAction action : slideActions) {
                if (action instanceof SlideAction) {
                    if (isActionEnabled(action)) {
                        slideHandled = dispatchAction(action, event);
                    } else {
                        ((SlideAction) action).setStateSink(stateSink);
                        action.setDispatcher(this);
                        slideHandled = action.fire(event);
                    }
                }
            }
        }
        // On up or cancel, a handled slide resets the tracker; otherwise the tracker finishes with
        // the host.
        if (eventAction == MotionEvent.ACTION_UP || eventAction == MotionEvent.ACTION_CANCEL) {
            if (slideHandled) {
                if (gestureTracker != null) {
                    gestureTracker.reset();
                }
                return true;
            }
            if (gestureTracker != null) {
                gestureTracker.finish(host);
            }
        }
        // For other event actions the three fields are combined, including values kept from
        // earlier events.
        return tapHandled || slideHandled || longTapHandled;
    }

    /**
     * Returns null for a null host, an empty string, an empty array or JSON that fails to parse.
     * Entries that are not objects, or that the factory rejects, are skipped; if all are skipped,
     * a dispatcher with empty tables is still returned.
     */
    public static GestureDispatcher parse(GestureHost host, final String actionsJson) {
        if (host == null) {
            return null;
        }
        if (TextUtils.isEmpty(actionsJson)) {
            return null;
        }
        try {
            JSONArray actionsJsonArray = new JSONArray(actionsJson);
            if (actionsJsonArray.length() <= 0) {
                return null;
            }
            Map<String, List<GestureAction>> actionsByType = new HashMap<>();
            Map<String, GestureAction> actionsById = new HashMap<>();
            Map<String,List<GestureAction>> actionsByKey = new HashMap<>();
            ActionTables tables = new ActionTables(actionsByType, actionsById,actionsByKey);
            for (int i = 0; i < actionsJsonArray.length(); i++) {
                JSONObject actionJSON = actionsJsonArray.optJSONObject(i);
                if (actionJSON == null) {
                    continue;
                }
                // Needs host.getView() to be non-null for its context.
                GestureAction action = GestureAction.Factory.create(host.getView().getContext(), host, actionJSON, host.getData());
                if (action == null) {
                    continue;
                }
                // A key is filed only when a type's list is first created, and it points at that
                // same list. A later action of an existing type joins the list without adding its
                // own key, and byId keeps the last action for a repeated id.
                if (tables.byType.containsKey(action.getType())) {
                    List<GestureAction> list = tables.byType.get(action.getType());
                    if (list == null) {
                        list = new ArrayList<>();
                        list.add(action);
                        tables.byType.put(action.getType(), list);
                        tables.byKey.put(action.getKey(),list);
                    } else {
                        list.add(action);
                    }
                } else {
                    List<GestureAction> list = new ArrayList<>();
                    list.add(action);
                    tables.byType.put(action.getType(), list);
                    tables.byKey.put(action.getKey(),list);
                }
                tables.byId.put(action.getId(), action);
            }
            return new GestureDispatcher(host, tables);
        }catch (JSONException ignored) {

        }
        return null;
    }

    /**
     * 按类型、ID与键索引的动作表
     */
    public static class ActionTables {
        /**
         * byType and byKey hold the same list objects, so an addition through one is visible
         * through the other.
         */
        public Map<String, List<GestureAction>> byType;
        public Map<String, GestureAction> byId;
        public Map<String,List<GestureAction>> byKey;

        public ActionTables(Map<String, List<GestureAction>> byType,
                            Map<String, GestureAction> byId,
                            Map<String,List<GestureAction>> byKey) {
            this.byType = byType;
            this.byId = byId;
            this.byKey = byKey;
        }
    }

}
