/*
 * Stand-in for the host platform: a validator that keeps its messages for the host to read.
 */
package kd.bos.entity.validate;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.OperateOption;
import kd.bos.entity.ExtendedDataEntity;

public abstract class AbstractValidator {

    /** A message with its level and the data entity it belongs to. */
    public static class Message {
        public final ExtendedDataEntity entity;
        public final String level;
        public final String text;

        Message(ExtendedDataEntity entity, String level, String text) {
            this.entity = entity;
            this.level = level;
            this.text = text;
        }
    }

    private ExtendedDataEntity[] dataEntities = new ExtendedDataEntity[0];
    private OperateOption option = new OperateOption();
    private final List<Message> messages = new ArrayList<>();

    public abstract void validate();

    /** Called by the host before validate. */
    public void initialize(ExtendedDataEntity[] dataEntities, OperateOption option) {
        this.dataEntities = dataEntities;
        this.option = option;
    }

    public ExtendedDataEntity[] getDataEntities() {
        return dataEntities;
    }

    public OperateOption getOption() {
        return option;
    }

    public List<Message> getMessages() {
        return messages;
    }

    public void addMessage(ExtendedDataEntity entity, String text) {
        addErrorMessage(entity, text);
    }

    public void addErrorMessage(ExtendedDataEntity entity, String text) {
        messages.add(new Message(entity, "Error", text));
    }

    public void addFatalErrorMessage(ExtendedDataEntity entity, String text) {
        messages.add(new Message(entity, "FatalError", text));
    }
}
