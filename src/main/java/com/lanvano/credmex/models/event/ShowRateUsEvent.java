package com.lanvano.credmex.models.event;

/**
 * App评分事件
 */
public class ShowRateUsEvent {
}
