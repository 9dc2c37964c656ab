/*
 * Background categories, each with a display name, an English sort name used in URLs and an image
 * count. URL lists come from filling %type% and %n% in the MyConstant.timeBackground template.
 * getAllBackground gathers every category in MyConstant.timeBackgrounds except "全部" when given
 * "全部", and otherwise only the category found by that name. getBgUrls builds one URL per constant,
 * using its pos as the number.
 */
package cn.veldelia.countdown.bean;

import com.common.tang.config.MyConstant;

import java.util.ArrayList;
import java.util.List;

public enum TimeBackground {

    /**
     * ALL's count of 26 equals the other three combined: 5 + 15 + 6.
     */
    ALL(0, "全部","all",26),
    PURE(1, "纯色","blank",5),
    BEAUTIFUL(2, "唯美","aestheticism",15),
    FLOWERS(3, "花海","flower",6);

    private  int pos;
    private String name;//时间背景图类型名
    private String sortName;//时间背景图url分类英文名
    private int num;//此时间背景图类型数量
    private List<String> urls;


    TimeBackground(int pos, String typeName,String sortName,int num) {
        this.pos = pos;
        this.name = typeName;
        this.sortName = sortName;
        this.num = num;
    }

    /**
     * Matches the display name exactly; an unknown or null name returns ALL.
     */
    public static TimeBackground fromType(String typeName) {
        for (TimeBackground type : TimeBackground.values()) {
            if (type.name.equals(typeName)) {
                return type;
            }
        }
        return ALL;
    }

    public static List<String> getAllBackground(String typeName){

        List<String> list = new ArrayList<>();


        // typeName must not be null, since equals is called on it.
        if(typeName.equals("全部")){

            //全部背景
            for (TimeBackground type:MyConstant.timeBackgrounds){

                if (!type.getName().equals("全部")){
                    list = getSingleBackground(type,list);
                }

            }


        }else {

           // An unknown name maps to ALL, so this yields 26 URLs built with "all" as the type.
           list = getSingleBackground(fromType(typeName),list);
        }

        return list;
    }

    public static List<String> getSingleBackground(TimeBackground type,List<String> list){

        //获得该类型的全部背景
        for (int i = 1;i <= type.num; i++){
            // For PURE, i runs from 1 to 5, giving five URLs with %type% replaced by "blank" and
            // %n% by 1 through 5. The passed list is appended to and returned.
            list.add(MyConstant.timeBackground.replace("%type%",type.getSortName()).replace("%n%",""+i));
        }
        return list;
    }

    public int getPos() {
        return pos;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public String getSortName() {
        return sortName;
    }

    public static List<String> getBgUrls(int num){
        List<String> list = new ArrayList<>();

        TimeBackground[] values  =  TimeBackground.values();
        for (TimeBackground type:values){

            int pos = type.pos;
            // The number comes from pos, not from a count: FLOWERS gives "flower" with 3, and ALL
            // gives "all" with 0.
            list.add(MyConstant.timeBackground.replace("%type%",type.sortName).replace("%n%",  ""+type.pos));

        }


        return list;


    }



}
