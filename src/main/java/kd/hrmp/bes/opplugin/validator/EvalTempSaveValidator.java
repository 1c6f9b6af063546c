/*
 * Checks the required fields of each record on save and adds a fatal error per missing field.
 * createorg, number, name, ctrlstrategy and indicatorevaltype are always required. score is
 * required only when indicatorevaltype is 20, 30 or 40.
 */
package kd.hrmp.bes.opplugin.validator;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.hr.hbp.common.util.HRObjectUtils;
import kd.hr.hbp.opplugin.validator.HRDataBaseValidator;

public class EvalTempSaveValidator extends HRDataBaseValidator {
    @Override
    public void validate() {
        super.validate();
        ExtendedDataEntity[] entities = this.getDataEntities();
        for (ExtendedDataEntity entity : entities) {
            Object createorg = entity.getValue("createorg");
            Object number = entity.getValue("number");
            Object name = entity.getValue("name");
            Object ctrlstrategy = entity.getValue("ctrlstrategy");
            Object indicatorevaltype = entity.getValue("indicatorevaltype");
            // 未填写评价方式时不解析，交由下方必填校验提示
            long code = HRObjectUtils.isEmpty(indicatorevaltype) ? 0L : Long.parseLong(indicatorevaltype.toString());
            Object score = entity.getValue("score");
            // The checks do not stop at the first failure. An entity missing several fields
            // collects one fatal message for each of them.
            if (HRObjectUtils.isEmpty(createorg)){
                this.addFatalErrorMessage(entity,
                        ResManager.loadKDString("请按要求填写“创建组织”。","EvalTempSaveValidator_0","hrmp-bes-opplugin"));
            }
            if (HRObjectUtils.isEmpty(number)){
                this.addFatalErrorMessage(entity,
                        ResManager.loadKDString("请按要求填写“编码”。","EvalTempSaveValidator_1","hrmp-bes-opplugin"));
            }
            if (HRObjectUtils.isEmpty(name)){
                this.addFatalErrorMessage(entity,
                        ResManager.loadKDString("请按要求填写“名称”。","EvalTempSaveValidator_2","hrmp-bes-opplugin"));
            }
            if (HRObjectUtils.isEmpty(ctrlstrategy)){
                this.addFatalErrorMessage(entity,
                        ResManager.loadKDString("请按要求填写“控制策略”。","EvalTempSaveValidator_3","hrmp-bes-opplugin"));
            }
            if (HRObjectUtils.isEmpty(indicatorevaltype)){
                this.addFatalErrorMessage(entity,
                        ResManager.loadKDString("请按要求填写“指标评价方式”。","EvalTempSaveValidator_4","hrmp-bes-opplugin"));
            }
            // An empty type yields code 0, which is outside the set, so an empty type never
            // triggers the score check. For example, code 30 with no score adds the total-score
            // message, while code 10 with no score adds nothing here.
            if (!HRObjectUtils.isEmpty(indicatorevaltype) && (code == 20 || code == 30 || code == 40)){
                if (HRObjectUtils.isEmpty(score)){
                    this.addFatalErrorMessage(entity,
                            ResManager.loadKDString("请按要求填写“总分”。","EvalTempSaveValidator_5","hrmp-bes-opplugin"));
                }
            }

        }
    }
}
