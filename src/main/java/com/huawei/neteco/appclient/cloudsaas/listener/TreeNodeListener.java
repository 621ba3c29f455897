/*
 * Callbacks for a DefaultTreeNode updated with a string map, and for a tree reset.
 */
package com.huawei.neteco.appclient.cloudsaas.listener;

import com.huawei.neteco.appclient.cloudsaas.domain.DefaultTreeNode;

import java.util.Map;

public interface TreeNodeListener {
    void onNodeUpdated(DefaultTreeNode defaultTreeNode, Map<String, String> map);

    void onTreeReset();
}
