/*
 * The result of a check: whether it passed, how its messages are shown (0: the first one as an
 * error, 1: every one as fatal) and the messages.
 */
package kd.hrmp.bes.common.dto;

import java.util.List;

public class CheckValidateMsg {

    private final boolean pass;
    private final int noteType;
    private final List<String> msgList;

    public CheckValidateMsg(boolean pass, int noteType, List<String> msgList) {
        this.pass = pass;
        this.noteType = noteType;
        this.msgList = msgList;
    }

    public boolean getPass() {
        return pass;
    }

    public int getNoteType() {
        return noteType;
    }

    public List<String> getMsgList() {
        return msgList;
    }
}
