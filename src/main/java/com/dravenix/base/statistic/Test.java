/*
 * Prints the Gson JSON of a list that holds one three-entry map twice, so the output is an array
 * of two identical objects.
 */
package com.dravenix.base.statistic;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Test {
    public static void main(String[] args) {
        Map<String, Object> map = new HashMap<>();
        map.put("kk", "kk");
        map.put("ss", "1001");
        map.put("qq", "qq");
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(map);
        // The same map instance is added twice; Gson writes it once per element, and key order
        // follows HashMap iteration.
        list.add(map);
        Gson gson = new Gson();
        String s = gson.toJson(list);
        System.out.println("QQQ " + s);
    }
}
