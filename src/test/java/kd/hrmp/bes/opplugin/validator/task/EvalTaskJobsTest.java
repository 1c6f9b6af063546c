/*
 * Evaluation task jobs, run through the host's runner, then the rules of the checks they rest on.
 */
package kd.hrmp.bes.opplugin.validator.task;

import static host.RunOperation.run;
import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class EvalTaskJobsTest {

    /**
     * Each test sets the guidenode option to a different step and expects only that step's
     * messages.
     */
    private static final String NEXT_STEP = "'validators': ['kd.hrmp.bes.opplugin.validator.task.EvalTaskNextStepValidator'],";

    // 评价人分录行：被测评人、评价人类型、评价人
    private static String row(int evalObj, String type, String evaluator) {
        // The person is named P plus its id; the last argument is spliced in raw, so it must start
        // with a comma or be empty.
        return "{'evalobj': {'id': " + evalObj + ", 'name': 'P" + evalObj + "'}, 'evaluatortype': '" + type + "'" + evaluator + "}";
    }

    private static String person(int id) {
        // The evaluator is named E plus its id, so person(5) reads as E5 in messages.
        return ", 'evaluator': {'id': " + id + ", 'name': 'E" + id + "'}";
    }

    @Test
    void taskDeleteChecksSourceThenStatus() throws Exception {
        // Record 0 has the wrong source, record 1 the status C outside A and B, and record 2
        // passes both.
        String data = "'data': [{'tasksource': '2', 'evaltaskstatus': 'A'}, {'tasksource': '1', 'evaltaskstatus': 'C'},"
                + "{'tasksource': '1', 'evaltaskstatus': 'B'}]}";
        String validators = "{'validators': ['kd.hrmp.bes.opplugin.validator.task.EvalTaskDeleteValidator'],";
        // The source test is the tasksource value 1 that checkTaskSource accepts; record 0 has 2.
        assertEquals(asList("0 Error 只有测评任务来源为“测评管理”的测评任务允许删除。", "1 Error 只有“暂存”、“待启动”的测评任务允许删除。"),
                run(validators + data));
        // With skip_task_source_validate true, record 0 gets through and only the status failure
        // of record 1 remains.
        assertEquals(asList("1 Error 只有“暂存”、“待启动”的测评任务允许删除。"),
                run(validators + "'option': {'skip_task_source_validate': 'true'}," + data));
    }

    @Test
    void nextStepBaseInfoChecksDates() throws Exception {
        // A start one day after the deadline fails; a missing deadline and equal dates pass, as
        // judgingDate does.
        assertEquals(asList("0 Error “计划结束日期”应晚于或等于“开始日期”。"), run("{" + NEXT_STEP + "'option': {'guidenode': 'tab_baseinfo'},"
                + "'data': [{'startdate': '2026-03-10', 'deadline': '2026-03-09'}, {'startdate': '2026-03-10'},"
                + "{'startdate': '2026-03-10', 'deadline': '2026-03-10'}]}"));
    }

    @Test
    void nextStepContentChecksScores() throws Exception {
        // Score 0 and a missing score each give a fatal message on record 0, and 0.5 passes.
        assertEquals(asList("0 FatalError 测评指标“A”的“分值”应大于0。", "0 FatalError 测评指标“B”的“分值”应大于0。"),
                run("{" + NEXT_STEP + "'option': {'guidenode': 'tab_certassessment'},"
                        + "'data': [{'indicatorentryentity': [{'indicatorbase': {'name': 'A'}, 'score': 0},"
                        + "{'indicatorbase': {'name': 'B'}}, {'indicatorbase': {'name': 'C'}, 'score': 0.5}]}]}"));
    }

    @Test
    void nextStepEvalObjectsRequired() throws Exception {
        // An empty evalobjentry fails and one with any row passes, even an empty row.
        assertEquals(asList("0 Error 请设置被测评人。"), run("{" + NEXT_STEP + "'option': {'guidenode': 'tab_setassessper'},"
                + "'data': [{'evalobjentry': []}, {'evalobjentry': [{}]}]}"));
    }

    @Test
    void nextStepEvaluatorsReportFirstFailedCheck() throws Exception {
        // Each record gets at most one message, from the first failing check in the order entry,
        // outside data, specific evaluator, repeats, evaluator count, person count; record 1 fails
        // two but shows one, record 6 passes with limits 0 and 2, and for anonymous tasks only
        // anonymousnum 0 fails.
        assertEquals(asList("0 Error 请设置评价人。",
                "1 FatalError 被测评人“P1”的外部评价人需填写“姓名”和“手机号码”。",
                "2 FatalError 被测评人“P1”的指定评价人需选择“评价人”。",
                "3 FatalError 被测评人“P1”的评价人“E5、O”重复。",
                "4 FatalError 被测评人“P1”的评价人数量超过上限1。",
                "5 FatalError 评价人“E5”的被测评人数量超过上限1。",
                "7 Error 请填写“匿名评价人数”，且应大于0。"),
                run("{" + NEXT_STEP + "'option': {'guidenode': 'tab_setevalper'}, 'data': ["
                        + "{'realorcryptonym': '1'},"
                        + "{'realorcryptonym': '1', 'evaluatorentry': [" + row(1, "3", ", 'outname': 'O'") + "," + row(1, "2", "") + "]},"
                        + "{'realorcryptonym': '1', 'evaluatorentry': [" + row(1, "2", "") + "]},"
                        + "{'realorcryptonym': '1', 'evaluatorentry': [" + row(1, "1", person(5)) + "," + row(1, "2", person(5)) + ","
                        + row(1, "3", ", 'outname': 'O', 'outphone': '139'") + "," + row(1, "3", ", 'outname': 'O', 'outphone': '139'") + "]},"
                        + "{'realorcryptonym': '1', 'maxevaluatornum': 1, 'evaluatorentry': [" + row(1, "1", person(5)) + "," + row(1, "1", person(6)) + "]},"
                        + "{'realorcryptonym': '1', 'maxevalobjnum': 1, 'evaluatorentry': [" + row(1, "1", person(5)) + "," + row(2, "1", person(5)) + "]},"
                        + "{'realorcryptonym': '1', 'maxevaluatornum': 0, 'maxevalobjnum': 2, 'evaluatorentry': [" + row(1, "1", person(5)) + ","
                        + row(1, "3", ", 'outname': 'O', 'outphone': '139'") + "," + row(2, "2", person(5)) + "]},"
                        + "{'realorcryptonym': '2', 'anonymousnum': 0}, {'realorcryptonym': '2', 'anonymousnum': 3}]}"));
    }

    @Test
    void adjustRelationChecksCountOnlyWithoutRepeats() throws Exception {
        // Record 0 has two rows for P1 over limit 1 but only the repeat is expected; record 1 has
        // no repeats, and P2 with E5 and E6 exceeds 1.
        assertEquals(asList("0 FatalError 被测评人“P1”的评价人“E5”重复。", "1 FatalError 被测评人“P2”的评价人数量超过上限1。"),
                run("{'validators': ['kd.hrmp.bes.opplugin.validator.task.AdjustEvalRelationSaveValidator'], 'data': ["
                        + "{'maxevaluatornum': 1, 'evaluatorentry': [" + row(1, "1", person(5)) + "," + row(1, "2", person(5)) + "]},"
                        + "{'maxevaluatornum': 1, 'evaluatorentry': [" + row(1, "1", person(5)) + "," + row(2, "1", person(5)) + ","
                        + row(2, "1", person(6)) + "]}]}"));
    }

    @Test
    void deadlineNotBeforeStartDate() throws Exception {
        // The start date comes from the referenced task: T1 ends a day before its start and fails,
        // T2 ends the same day and passes, and T3 with no start date passes.
        assertEquals(asList("0 Error T1：“调整后计划结束日期”应晚于或等于“开始日期”。"),
                run("{'validators': ['kd.hrmp.bes.opplugin.validator.time.TimeCheckValidator'], 'data': [{'entryentity': ["
                        + "{'tasknumber': {'number': 'T1', 'startdate': '2026-03-10'}, 'changedeadline': '2026-03-09'},"
                        + "{'tasknumber': {'number': 'T2', 'startdate': '2026-03-10'}, 'changedeadline': '2026-03-10'},"
                        + "{'tasknumber': {'number': 'T3'}, 'changedeadline': '2026-01-01'}]}]}"));
    }
}
