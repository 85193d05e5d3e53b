package com.lanvano.credmex.constant;

/**
 * activity result操作码
 */
public class ResultCode {
}
