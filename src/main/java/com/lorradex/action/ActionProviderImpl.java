/*
 * Provides the built-in action factories. Each is an anonymous ActionFactory subclass named after
 * its action, and its createAction wraps the host view, the name and the parsed action in the
 * matching command. The names are update, updateState, emit and startAnimate, plus four timer
 * controls: startTimer, stopTimer, pauseTimer and resumeTimer. Every call builds a new list with
 * new factory objects, so repeated calls return distinct instances.
 */
package com.lorradex.action;

import java.util.ArrayList;
import java.util.List;

import com.lorradex.command.CommandRunner;
import com.lorradex.command.EmitCommand;
import com.lorradex.command.PauseTimerCommand;
import com.lorradex.command.ResumeTimerCommand;
import com.lorradex.command.StartAnimateCommand;
import com.lorradex.command.StartTimerCommand;
import com.lorradex.command.StopTimerCommand;
import com.lorradex.command.UpdateCommand;
import com.lorradex.command.UpdateStateCommand;
import com.lorradex.meta.Metadata2;
import com.lorradex.view.GestureHost;

@Metadata2(value = {0, 1, 983, 43})
public class ActionProviderImpl implements ActionProvider {

    @Override
    public List<ActionFactory> getActionFactories() {
        // Order would matter only if a name repeated, because ActionRegistry keeps the last
        // factory for each name; all eight names here are distinct.
        ArrayList<ActionFactory> methodDescriptorArrayList = new ArrayList<>();
        methodDescriptorArrayList.add(new ActionFactory("update") {
            @Override
            public CommandRunner createAction(GestureHost view, String name, ActionBinding.Action action) {
                // The name argument is passed through as the caller gives it, separate from the
                // factory's own name.
                return new UpdateCommand(view, name, action);
            }
        });
        // This is the name ActionBinding routes through the templated parsers, so the command
        // receives params built by parseTemplatedUrl or parseTemplatedJson.
        methodDescriptorArrayList.add(new ActionFactory("updateState") {
            @Override
            public CommandRunner createAction(GestureHost view, String name, ActionBinding.Action action) {
                return new UpdateStateCommand(view, name, action);
            }
        });
        methodDescriptorArrayList.add(new ActionFactory("emit") {
            @Override
            public CommandRunner createAction(GestureHost view, String name, ActionBinding.Action action) {
                return new EmitCommand(view, name, action);
            }
        });
        methodDescriptorArrayList.add(new ActionFactory("startAnimate") {
            @Override
            public CommandRunner createAction(GestureHost view, String name, ActionBinding.Action action) {
                return new StartAnimateCommand(view, name, action);
            }
        });
        methodDescriptorArrayList.add(new ActionFactory("startTimer") {
            @Override
            public CommandRunner createAction(GestureHost view, String name, ActionBinding.Action action) {
                return new StartTimerCommand(view, name, action);
            }
        });
        // 停止Timer
        methodDescriptorArrayList.add(new ActionFactory("stopTimer") {
            @Override
            public CommandRunner createAction(GestureHost view, String name, ActionBinding.Action action) {
                return new StopTimerCommand(view, name, action);
            }
        });
        methodDescriptorArrayList.add(new ActionFactory("pauseTimer") {
            @Override
            public CommandRunner createAction(GestureHost view, String name, ActionBinding.Action action) {
                return new PauseTimerCommand(view, name, action);
            }
        });
        methodDescriptorArrayList.add(new ActionFactory("resumeTimer") {
            @Override
            public CommandRunner createAction(GestureHost view, String name, ActionBinding.Action action) {
                return new ResumeTimerCommand(view, name, action);
            }
        });
        return methodDescriptorArrayList;
    }
}
