/*
 * Looks up evaluation templates by the indicators they use.
 */
package kd.hrmp.bes.business.domain.evaltpl;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

public class EvalTplDomainServiceImpl {

    /**
     * One helper for bes_evaltemp is built when the class loads and is shared by every instance.
     */
    private final static HRBaseServiceHelper BES_EVALTEMP_HELPER = new HRBaseServiceHelper("bes_evaltemp");

    /**
     * 查询引用了指标的测评模板，每个引用指标的分录行一条，含模板名称与指标id
     */
    public DynamicObject[] queryTplDynamicObjByIndicatorIds(List<Long> indicatorIds) {
        // Each id in indicatorIds is compared with the indicatorbase of the template's indicator
        // entry rows.
        QFilter indicatorFilter = new QFilter("indicatorentryentity.indicatorbase", "in", indicatorIds);
        return BES_EVALTEMP_HELPER.query("name,indicatorentryentity.indicatorbase", indicatorFilter.toArray());
    }
}
