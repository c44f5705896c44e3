/*
 * Holds one entered reading with its meter. UpdateMeterIndexTask sends the value as the new index,
 * together with the meter's series and measured size.
 */
package com.melnetro.myenel.index.send;

import com.melnetro.myenel.common.service.responses.Meter;

public class MeterIndex {

    private Meter meter;
    private double measuredValue;

    public MeterIndex(double measuredValue, Meter meter) {
        this.measuredValue = measuredValue;
        this.meter = meter;
    }

    public Meter getMeter() {
        return meter;
    }

    public double getValue() {
        return measuredValue;
    }
}
