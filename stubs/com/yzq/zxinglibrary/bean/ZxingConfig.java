package com.yzq.zxinglibrary.bean;

import java.io.Serializable;

/**
 * Stand-in for yzq zxing's ZxingConfig (not served): the scanner's settings, handed to
 * CaptureActivity as the "zxingConfig" extra. Colours are colour resource ids.
 */
public class ZxingConfig implements Serializable {

    private boolean playBeep;
    private boolean shake;
    private boolean decodeBarCode;
    private int reactColor;
    private int frameLineColor;
    private int scanLineColor;
    private boolean fullScreenScan;

    public void setPlayBeep(boolean playBeep) {
        this.playBeep = playBeep;
    }

    public void setShake(boolean shake) {
        this.shake = shake;
    }

    public void setDecodeBarCode(boolean decodeBarCode) {
        this.decodeBarCode = decodeBarCode;
    }

    public void setReactColor(int reactColor) {
        this.reactColor = reactColor;
    }

    public void setFrameLineColor(int frameLineColor) {
        this.frameLineColor = frameLineColor;
    }

    public void setScanLineColor(int scanLineColor) {
        this.scanLineColor = scanLineColor;
    }

    public void setFullScreenScan(boolean fullScreenScan) {
        this.fullScreenScan = fullScreenScan;
    }
}
