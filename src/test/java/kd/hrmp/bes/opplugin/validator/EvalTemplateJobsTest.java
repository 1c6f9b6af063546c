/*
 * Option group, template and indicator jobs, run through the host's runner.
 */
package kd.hrmp.bes.opplugin.validator;

import static host.RunOperation.run;
import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Collections;

import org.junit.jupiter.api.Test;

/**
 * Each test builds a JSON job for run and compares the printed lines: for each plug-in a fields
 * line with the keys it loads, then one line per message as data index, level and text.
 */
class EvalTemplateJobsTest {

    @Test
    void optionGroupNeedsTwoOptions() throws Exception {
        // The record whose option group holds one row gets the message; two rows pass.
        assertEquals(asList("0 Error 需至少包含2个选项。"), run("{'validators': ['kd.hrmp.bes.opplugin.validator.EvalOptGroupValidator'],"
                + "'data': [{'optiongroup': [{}]}, {'optiongroup': [{}, {}]}]}"));
    }

    @Test
    void optionGroupUsedByTemplate() throws Exception {
        // The records fill the bes_evaltemp table the validator reads: T1 uses option group row 7
        // and T2 row 8.
        String records = "'records': {'bes_evaltemp': [{'name': 'T1', 'optentryentity': [{'groupoptentryentityid': 7}]},"
                + "{'name': 'T2', 'optentryentity': [{'groupoptentryentityid': 8}]}]},"
                + "'validators': ['kd.hrmp.bes.opplugin.validator.EvalOptGroupSaveValidator'],";
        assertEquals(asList("0 Error 引用该评价选项组的指标““T1””，已在测评模板中使用，不允许修改选项。"),
                run("{" + records + "'data': [{'id': 7}]}"));
        // Group 9 is used by no template, so nothing is printed.
        assertEquals(Collections.emptyList(), run("{" + records + "'data': [{'id': 9}]}"));
        // Messages keep data order and index: 7 at index 0 names T1, 9 at index 1 passes, 8 at
        // index 2 names T2.
        assertEquals(asList("0 Error 引用该评价选项组的指标““T1””，已在测评模板中使用，不允许修改选项。",
                "2 Error 引用该评价选项组的指标““T2””，已在测评模板中使用，不允许修改选项。"),
                run("{" + records + "'data': [{'id': 7}, {'id': 9}, {'id': 8}]}"));
    }

    @Test
    void templateSaveRequiresFields() throws Exception {
        String validators = "'validators': ['kd.hrmp.bes.opplugin.validator.EvalTempSaveValidator'],";
        // Only number and total score are missing; compared with the last case, evaluation type 30
        // is expected to need a total score that type 10 does not.
        assertEquals(asList("0 FatalError 请按要求填写“编码”。", "0 FatalError 请按要求填写“总分”。"),
                run("{" + validators + "'data': [{'createorg': 1, 'name': 'N', 'ctrlstrategy': '5', 'indicatorevaltype': '30'}]}"));
        // A blank name counts as missing, no total score is asked for without an evaluation type,
        // and messages follow the order create org, number, name, strategy, evaluation type.
        assertEquals(asList("0 FatalError 请按要求填写“创建组织”。", "0 FatalError 请按要求填写“编码”。", "0 FatalError 请按要求填写“名称”。",
                "0 FatalError 请按要求填写“控制策略”。", "0 FatalError 请按要求填写“指标评价方式”。"),
                run("{" + validators + "'data': [{'name': ' '}]}"));
        assertEquals(Collections.emptyList(),
                run("{" + validators + "'data': [{'createorg': 1, 'number': 'N', 'name': 'N', 'ctrlstrategy': '5', 'indicatorevaltype': '10'}]}"));
    }

    @Test
    void indicatorSubmitChecksOptions() throws Exception {
        // Record 0 has one manual option, record 1 repeats X, record 2 uses option mode 1 without
        // quotegroupid; record 3 has one, and record 4, type C with no options, passes; validators
        // the plug-in adds run before listed ones.
        assertEquals(asList("fields [quotegroupid]", "0 FatalError 需至少包含2个选项。",
                "1 FatalError “选项名称”值“X”已存在，请输入其他值。", "2 FatalError 请选择评价选项。"),
                run("{'plugins': ['kd.hrmp.bes.opplugin.validator.indicators.EvalIndicatorsSubmitOp'],"
                        + "'validators': ['kd.hrmp.bes.opplugin.validator.indicators.EvalIndicatorsValidator'],"
                        + "'data': [{'indicatortype': 'A', 'radiogroupfield': '2', 'manuallyentity': [{'entityname': 'X'}]},"
                        + "{'indicatortype': 'B', 'radiogroupfield': '2', 'manuallyentity': [{'entityname': 'X'}, {'entityname': 'X'}, {'entityname': 'Y'}]},"
                        + "{'indicatortype': 'A', 'radiogroupfield': '1'},"
                        + "{'indicatortype': 'A', 'radiogroupfield': '1', 'quotegroupid': {'id': 3}},"
                        + "{'indicatortype': 'C', 'radiogroupfield': '2'}]}"));
    }

    @Test
    void indicatorDeleteBlockedByTemplates() throws Exception {
        // Delete prepares no fields; indicator 1 is used by no template, while indicator 2 sits in
        // T1 and T2, named together in one message for record 1.
        assertEquals(asList("fields []", "1 FatalError 当前测评指标已被测评模板“T1、T2”引用， 不允许删除。"),
                run("{'plugins': ['kd.hrmp.bes.opplugin.validator.indicators.EvalIndicatorsDeleteOp'],"
                        + "'records': {'bes_evaltemp': [{'name': 'T1', 'indicatorentryentity': [{'indicatorbase': {'id': 2}}, {'indicatorbase': {'id': 3}}]},"
                        + "{'name': 'T2', 'indicatorentryentity': [{'indicatorbase': {'id': 2}}]}]},"
                        + "'data': [{'id': 1}, {'id': 2}]}"));
    }
}
