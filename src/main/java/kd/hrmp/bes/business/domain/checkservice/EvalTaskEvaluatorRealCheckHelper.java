/*
 * Checks of the evaluators of a real-name evaluation, on the rows of evaluatorentry. A row links an
 * evaluated person (evalobj) with a relation evaluator (type 1), a specific evaluator (type 2) or an
 * outside evaluator (type 3, known by outname and outphone).
 */
package kd.hrmp.bes.business.domain.checkservice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.function.Function;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.hr.hbp.common.util.HRObjectUtils;
import kd.hrmp.bes.common.dto.CheckValidateMsg;

/**
 * Every check reads the evaluatorentry rows of the task; all but the first collect one message per
 * failing row or group instead of stopping at the first failure.
 */
public class EvalTaskEvaluatorRealCheckHelper {

    /**
     * Codes are compared with the string in evaluatortype; type 1 has no check of its own, only
     * the checks shared by all rows.
     */
    private static final String SPECIFIC_EVALUATOR = "2";
    private static final String OUT_EVALUATOR = "3";

    /**
     * 评价人不能为空
     */
    public static CheckValidateMsg evaluatorSaveCheck(DynamicObject task) {
        // Only emptiness is checked here; rows with missing fields are left to the row checks.
        if (task.getDynamicObjectCollection("evaluatorentry").isEmpty()) {
            return new CheckValidateMsg(false, 0, Collections.singletonList(ResManager.loadKDString(
                    "请设置评价人。", "EvalTaskEvaluatorRealCheckHelper_0", "hrmp-bes-business")));
        }
        return new CheckValidateMsg(true, 0, Collections.emptyList());
    }

    /**
     * 外部评价人需填写姓名和手机号码
     */
    public static CheckValidateMsg outEvaluatorSaveValid(DynamicObject task) {
        List<String> msgList = new ArrayList<>();
        for (DynamicObject row : task.getDynamicObjectCollection("evaluatorentry")) {
            // With the constant first, a row with no type simply fails the match; either missing
            // field gives the message, so the test row with outname O and no outphone fails.
            if (OUT_EVALUATOR.equals(row.getString("evaluatortype"))
                    && (HRObjectUtils.isEmpty(row.get("outname")) || HRObjectUtils.isEmpty(row.get("outphone")))) {
                // The message names only the evaluated person, so two failing rows under one
                // person give two equal messages.
                msgList.add(ResManager.loadKDString("被测评人“%s”的外部评价人需填写“姓名”和“手机号码”。",
                        "EvalTaskEvaluatorRealCheckHelper_1", "hrmp-bes-business", evalObjName(row)));
            }
        }
        // A task with no rows passes here, leaving that case to evaluatorSaveCheck.
        return new CheckValidateMsg(msgList.isEmpty(), 1, msgList);
    }

    /**
     * 指定评价人需选择评价人
     */
    public static CheckValidateMsg specificEvaluatorValid(DynamicObject task) {
        List<String> msgList = new ArrayList<>();
        for (DynamicObject row : task.getDynamicObjectCollection("evaluatorentry")) {
            // Only a missing evaluator reference counts; a type 2 row holding any evaluator
            // passes.
            if (SPECIFIC_EVALUATOR.equals(row.getString("evaluatortype")) && row.getDynamicObject("evaluator") == null) {
                msgList.add(ResManager.loadKDString("被测评人“%s”的指定评价人需选择“评价人”。",
                        "EvalTaskEvaluatorRealCheckHelper_2", "hrmp-bes-business", evalObjName(row)));
            }
        }
        return new CheckValidateMsg(msgList.isEmpty(), 1, msgList);
    }

    /**
     * 同一被测评人的评价人不能重复，外部评价人以手机号码区分；每个被测评人一条提示
     */
    public static CheckValidateMsg repeatEvaluatorValid(DynamicObject task) {
        List<String> msgList = new ArrayList<>();
        // Rows are grouped by evaluated person id, so repeats are sought only within one person
        // and one evaluator under two persons is allowed.
        for (List<DynamicObject> rows : groupRows(task, row -> row.getDynamicObject("evalobj").getLong("id")).values()) {
            // evaluatorKeys holds every key seen for this person and repeatKeys those seen at
            // least twice, so each repeated evaluator is named once however often it recurs.
            Set<Object> evaluatorKeys = new HashSet<>();
            Set<Object> repeatKeys = new HashSet<>();
            StringJoiner repeatNames = new StringJoiner("、");
            for (DynamicObject row : rows) {
                boolean isOut = OUT_EVALUATOR.equals(row.getString("evaluatortype"));
                DynamicObject evaluator = row.getDynamicObject("evaluator");
                // Outside rows are keyed by phone string and the rest by evaluator id, so type 1
                // and type 2 rows for the same person clash, a Long never equals a String phone,
                // and rows with neither give null and are skipped.
                Object evaluatorKey = isOut ? row.getString("outphone") : evaluator == null ? null : evaluator.getLong("id");
                // The first add fails on a second sighting and the second add succeeds only the
                // first time; E5 as types 1 and 2 plus two outside rows with phone 139 give E5、O.
                if (evaluatorKey != null && !evaluatorKeys.add(evaluatorKey) && repeatKeys.add(evaluatorKey)) {
                    // The name is taken from the row that repeats the key, so outside rows sharing
                    // a phone show the outname of the second one.
                    repeatNames.add(isOut ? row.getString("outname") : evaluator.getString("name"));
                }
            }
            if (!repeatKeys.isEmpty()) {
                // A group exists only once a row was added, so rows.get(0) is present and shares
                // the person of every row in it.
                msgList.add(ResManager.loadKDString("被测评人“%s”的评价人“%s”重复。", "EvalTaskEvaluatorRealCheckHelper_3",
                        "hrmp-bes-business", evalObjName(rows.get(0)), repeatNames));
            }
        }
        return new CheckValidateMsg(msgList.isEmpty(), 1, msgList);
    }

    /**
     * 每个被测评人的评价人数量不能超过最大评价人数，为空或0时不限
     */
    public static CheckValidateMsg evaluatorNumExceedValid(DynamicObject task) {
        long maxEvaluatorNum = task.getLong("maxevaluatornum");
        List<String> msgList = new ArrayList<>();
        for (List<DynamicObject> rows : groupRows(task, row -> row.getDynamicObject("evalobj").getLong("id")).values()) {
            // The limit counts rows, not distinct evaluators; with limit 1, E5 and E6 under P1
            // make 2 rows and P1 is reported.
            if (maxEvaluatorNum > 0 && rows.size() > maxEvaluatorNum) {
                msgList.add(ResManager.loadKDString("被测评人“%s”的评价人数量超过上限%s。", "EvalTaskEvaluatorRealCheckHelper_4",
                        "hrmp-bes-business", evalObjName(rows.get(0)), maxEvaluatorNum));
            }
        }
        return new CheckValidateMsg(msgList.isEmpty(), 1, msgList);
    }

    /**
     * 每个评价人评价的被测评人数量不能超过最大被测评人数，为空或0时不限
     */
    public static CheckValidateMsg evaluatorNumMaxValid(DynamicObject task) {
        long maxEvalObjNum = task.getLong("maxevalobjnum");
        List<String> msgList = new ArrayList<>();
        // Rows with no evaluator, such as the outside rows in the tests, share the null key.
        Map<Object, List<DynamicObject>> evaluatorRows = groupRows(task,
                row -> row.getDynamicObject("evaluator") == null ? null : row.getDynamicObject("evaluator").getLong("id"));
        // Removing the null group keeps those rows out of the count and keeps the name lookup from
        // reading a row with no evaluator.
        evaluatorRows.remove(null);
        for (List<DynamicObject> rows : evaluatorRows.values()) {
            // Distinct person ids are counted, so one evaluator listed twice for a person counts
            // once; E5 for P1 and P2 counts 2, over a limit of 1.
            long evalObjNum = rows.stream().map(row -> row.getDynamicObject("evalobj").getLong("id")).distinct().count();
            if (maxEvalObjNum > 0 && evalObjNum > maxEvalObjNum) {
                msgList.add(ResManager.loadKDString("评价人“%s”的被测评人数量超过上限%s。", "EvalTaskEvaluatorRealCheckHelper_5",
                        "hrmp-bes-business", rows.get(0).getDynamicObject("evaluator").getString("name"), maxEvalObjNum));
            }
        }
        return new CheckValidateMsg(msgList.isEmpty(), 1, msgList);
    }

    // 按指定键将评价人分录行分组，保持分录顺序
    private static Map<Object, List<DynamicObject>> groupRows(DynamicObject task, Function<DynamicObject, Object> key) {
        // LinkedHashMap accepts the null key the evaluator grouping uses, and its order makes
        // messages follow the entry.
        Map<Object, List<DynamicObject>> groups = new LinkedHashMap<>();
        for (DynamicObject row : task.getDynamicObjectCollection("evaluatorentry")) {
            // The key function runs once per row, and a key's list is created on its first row.
            groups.computeIfAbsent(key.apply(row), k -> new ArrayList<>()).add(row);
        }
        return groups;
    }

    private static String evalObjName(DynamicObject row) {
        // Rows are expected to hold an evalobj reference; this and both person groupings read it
        // without a null check.
        return row.getDynamicObject("evalobj").getString("name");
    }
}
