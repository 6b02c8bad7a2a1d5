/*
 * Builds one map whose entries mirror the field defaults of A and B, with ss held as a string,
 * puts it into a list twice and prints the list as JSON with Gson.
 */
package com.dravenix.base;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Test {

    public static void main(String[] args){
        Map<String,String> map = new HashMap<>();

        map.put("kk","kk");
        map.put("ss","1001");
        map.put("qq","qq");

        List<Map<String,String>> list = new ArrayList<>();

        list.add(map);list.add(map);

        System.out.println(""+new Gson().toJson(list));

    }
}
