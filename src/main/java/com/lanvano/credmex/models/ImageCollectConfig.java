package com.lanvano.credmex.models;

public class ImageCollectConfig {
}
