// Stand-in for the image preview library (com.previewlibrary): an item of the preview list that knows its image address.
// Items of setData are either such items or plain address strings.
package com.previewlibrary.enitity;

public interface IThumbViewInfo {
    String getUrl();
}
