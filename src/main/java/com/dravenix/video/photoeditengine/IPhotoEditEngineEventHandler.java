package com.dravenix.video.photoeditengine;

/**
 * 修图SDK回调监听接口（请在PhotoEditEngine.create时传入）
 */
public interface IPhotoEditEngineEventHandler {
}
