package com.dravenix.mtmovie.network.interfaces;

import java.io.IOException;

/** A download failed. */
public interface Fail {
    void Fail(IOException e);
}
