// Stand-in for TakePhoto's TResult: what a take gave (one picture, or none when it failed early).
package com.jph.takephoto.model;

public class TResult {
    private final TImage image;

    public TResult(TImage image) {
        this.image = image;
    }

    public TImage getImage() {
        return image;
    }
}
