/*
 * Adds quotegroupid to the fields loaded for the operation, so later logic reading it finds the
 * value present.
 */
package kd.hrmp.bes.opplugin.validator.indicators;

import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.hr.hbp.opplugin.web.HRCoreBaseBillOp;
import kd.hrmp.bes.common.constants.indicators.IndicatorsConstants;

public final class EvalIndicatorsSubmitOp extends HRCoreBaseBillOp implements IndicatorsConstants {

    @Override
    public void onPreparePropertys(PreparePropertysEventArgs evt) {
        super.onPreparePropertys(evt);
        evt.getFieldKeys().add("quotegroupid");
    }
}
