// Stand-in for the platform's event module: a parsed data point, its values in dataPointValue as
// {code:{"value":number,"description":text}}.
package com.ai.bss.terminal.event.model;

public class TerminalDataPoint extends TerminalEvent {

    private String dataPointValue;

    public String getDataPointValue() {
        return dataPointValue;
    }

    public void setDataPointValue(String dataPointValue) {
        this.dataPointValue = dataPointValue;
    }
}
