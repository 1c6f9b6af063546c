/*
 * Constants of the evaluation indicators.
 */
package kd.hrmp.bes.common.constants.indicators;

public interface IndicatorsConstants {
}
