package com.selberio.statistics.models;

/**
 * 采样配置接口返回.
 */
public class SampledResponse extends StatisticsBaseResponse {
    public Body body;

    public static class Body {
        public String sampleId;//采样ID
        public boolean sampled;//是否开启采样
        public int intervalSeconds;//队列上传间隔
        public int threshold;//队列最大值
        public int sampleIntervalSeconds;//采样接口轮询周期
    }
}
