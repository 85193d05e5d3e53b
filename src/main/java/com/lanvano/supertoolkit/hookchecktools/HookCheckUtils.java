package com.lanvano.supertoolkit.hookchecktools;

/**
 * 处理检测当前客户端Hook作弊风险功能
 */
public class HookCheckUtils {
}
