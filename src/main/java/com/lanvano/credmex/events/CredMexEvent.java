package com.lanvano.credmex.events;

/**
 * 事件
 */
public class CredMexEvent {
}
