/*
 * Blocks deletion of records that evaluation templates still reference. During validator
 * registration it adds an inline validator. That validator gathers the ids of every selected
 * record and fetches the matching template rows in one call. It groups those rows by
 * indicatorentryentity.indicatorbase and gives each referenced record a fatal error naming its
 * templates.
 */
package kd.hrmp.bes.opplugin.validator.indicators;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.StringJoiner;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.validate.AbstractValidator;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.hrmp.bes.business.domain.evaltpl.EvalTplDomainServiceImpl;

/**
 * @Description 删除前事件
 */
public final class EvalIndicatorsDeleteOp extends HRDataBaseOp {

    /**
     * Shared across all instances. It is used only to look up template rows by indicator id.
     */
    private static final EvalTplDomainServiceImpl TPLDOMAINSERVICE = new EvalTplDomainServiceImpl();
    private static final Log LOG = LogFactory.getLog(EvalIndicatorsDeleteOp.class);

    @Override
    public void onAddValidators(AddValidatorsEventArgs e) {
        super.onAddValidators(e);

        // 指标被测评模板引用不允许删除
        e.addValidator(new AbstractValidator() {
            @Override
            public void validate() {
                ExtendedDataEntity[] selectedData = getDataEntities();
                // All ids are collected first, so the whole batch is resolved with a single
                // template query rather than one per record.
                List<Long> indicatorsIdList = new ArrayList<>(selectedData.length);
                for (ExtendedDataEntity selectedDatum : selectedData) {
                    indicatorsIdList.add(selectedDatum.getDataEntity().getLong("id"));
                }
                LOG.info("EvalIndicatorsDeleteOp.onAddValidators.validate indicatorsIdList is {}",indicatorsIdList);

                // 查询测评模板和指标中间表数据
                DynamicObject[] tplDyList = TPLDOMAINSERVICE.queryTplDynamicObjByIndicatorIds(indicatorsIdList);

                // 以测评指标id为key 测评模板list为值 分组
                Map<Long, List<DynamicObject>> indicatorIdAndTplDys = Arrays.stream(tplDyList)
                        .collect(Collectors.groupingBy(obj -> obj.getLong("indicatorentryentity.indicatorbase")));

                for (ExtendedDataEntity selectedDatum : selectedData) {
                    // 判断当前删除的指标是否被测评模板引用
                    if (Objects.nonNull(indicatorIdAndTplDys.get(selectedDatum.getDataEntity().getLong("id")))) {
                        if (indicatorIdAndTplDys.get(selectedDatum.getDataEntity().getLong("id")).size() > 0) {
                            String referencedTplName = referencedTplNameList(indicatorIdAndTplDys.get(selectedDatum.getDataEntity().getLong("id")) );
                            // The error is attached only to this record. Unreferenced records in
                            // the same batch get no message.
                            addFatalErrorMessage(selectedDatum,
                                    ResManager.loadKDString("当前测评指标已被测评模板“%s”引用， 不允许删除。",
                                            "EvalIndicatorsDeleteOp_0", "hrmp-bes-opplugin", referencedTplName));
                        }
                    }
                }
            }
        });
    }

    // 拼接提示的测评模板名称
    private String referencedTplNameList(List<DynamicObject> referencedTplList) {
        // Names are joined with "、" in list order. For example, T1 and T2 give "T1、T2", and a
        // template listed twice appears twice.
        StringJoiner referencedNameList = new StringJoiner("、");
        for (DynamicObject dynamicObject : referencedTplList) {
            referencedNameList.add(dynamicObject.getString("name"));
        }
        return referencedNameList.toString();
    }

}
