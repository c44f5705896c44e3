/*
 * Pairs a consumption point with an integer supply kind in two public fields.
 */
package app.common.ui;

import com.melnetro.myenel.common.service.responses.ConsumptionPoint;

public class ConsumptionPointHolder {

    public ConsumptionPoint consumptionPoint;
    public int supplyKind;

}
