/*
 * Gson type token that captures the generic type List<ProphetSrcBean>, so Gson can handle that
 * list type at runtime.
 */
package src.ad.adapters;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import src.bean.ProphetSrcBean;

class ProphetSrcListType extends TypeToken<List<ProphetSrcBean>> {
    public ProphetSrcListType() {
    }
}
