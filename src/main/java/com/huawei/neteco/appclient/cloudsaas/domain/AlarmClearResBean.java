/*
 * Holds the progress of an alarm-clear request: the total, finished and failed counts in DataBean,
 * plus an isContinue flag.
 */
package com.huawei.neteco.appclient.cloudsaas.domain;

/**
 * 查询 清除告警结果 Bean
 */
public class AlarmClearResBean {
    private DataBean data;

    private boolean isContinue;

    public DataBean getData() {
        return this.data;
    }

    /**
     * The getter name comes from the boolean field isContinue gaining a second "is" prefix.
     */
    public boolean isIsContinue() {
        return this.isContinue;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setIsContinue(boolean isContinue) {
        this.isContinue = isContinue;
    }

    /**
     * Three counters that default to 0. No check keeps finishNum plus failNum within totalNum.
     */
    public static class DataBean {
        private int failNum;

        private int finishNum;

        private int totalNum;

        public int getFailNum() {
            return this.failNum;
        }

        public int getFinishNum() {
            return this.finishNum;
        }

        public int getTotalNum() {
            return this.totalNum;
        }

        public void setFailNum(int failNum) {
            this.failNum = failNum;
        }

        public void setFinishNum(int finishNum) {
            this.finishNum = finishNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }
    }
}
