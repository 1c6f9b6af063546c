/*
 * Checks whether the records being saved are still referenced by evaluation templates, and
 * attaches a message naming those templates. For each data entity it takes the id and queries
 * bes_evaltemp for templates whose optentryentity.groupoptentryentityid equals that id. The query
 * returns only template names. If any template matches, that entity gets a message listing those
 * names.
 */
package kd.hrmp.bes.opplugin.validator;

import java.util.List;
import java.util.StringJoiner;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.opplugin.validator.HRDataBaseValidator;
import kd.hrmp.bes.business.domain.evaltpl.EvalTplDomainServiceImpl;

public class EvalOptGroupSaveValidator extends HRDataBaseValidator {

    private final static HRBaseServiceHelper BES_EVALINDICATOR = new HRBaseServiceHelper("bes_evalindicator");
    private final static EvalTplDomainServiceImpl TPLDOMAINSERVICE = new EvalTplDomainServiceImpl();
    private final static HRBaseServiceHelper BES_EVALTEMP_HELPER = new HRBaseServiceHelper("bes_evaltemp");

    @Override
    public void validate() {

        super.validate();
        ExtendedDataEntity[] extendedDataEntities = this.getDataEntities();
        for (ExtendedDataEntity extendedDataEntity : extendedDataEntities) {
            long optionGroupID = extendedDataEntity.getDataEntity().getLong("id");
            // An id of 0 skips the template query, so no message is added.
            if (optionGroupID != 0L) {
                QFilter optionGroupFilter = new QFilter("optentryentity.groupoptentryentityid","=",optionGroupID);
                // Only "name" is loaded, which is all the message needs.
                DynamicObject[] evalTemp = BES_EVALTEMP_HELPER.query("name", optionGroupFilter.toArray());

                if(evalTemp.length != 0) {
                    StringJoiner tplNameList = new StringJoiner("、");
                    for (DynamicObject obj : evalTemp) {
                        // Each name is wrapped in the quote marks before joining. For example,
                        // templates A and B give “A”、“B”.
                        tplNameList.add("“".concat(obj.getString("name")).concat("”"));
                    }
                    this.addMessage(extendedDataEntity,
                            ResManager.loadKDString("引用该评价选项组的指标“%s”，已在测评模板中使用，不允许修改选项。",
                                    "EvalOptGroupSaveValidator_0", "hrmp-bes-opplugin", tplNameList));
                }
            }

        }

    }

    /**
     * Joins name and number as name(number) with "、". For example, rows (N1, 001) and (N2, 002)
     * give "N1(001)、N2(002)".
     */
    private String EvalUsedList(List<DynamicObject> indicatorsList) {
        StringJoiner nameAndNumList = new StringJoiner("、");
        for (DynamicObject obj : indicatorsList) {
            nameAndNumList.add(obj.getString("name").concat("(").concat(obj.getString("number")).concat(")"));
        }
        return nameAndNumList.toString();
    }

}
