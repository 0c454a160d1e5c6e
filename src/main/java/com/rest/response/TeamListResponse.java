package com.rest.response;

public class TeamListResponse {

    public String score; //  加权得分',

    /**
     * A boxed Long that may be null; unboxing it throws NullPointerException.
     */
    public Long id; //  主键',
    public String name; //  团队名称',
    public String leaderDoctorName; //  团队负责人名称',
    public String leaderDoctorTitle; //  团队负责人职称',
    public String description; //  团队介绍',
    public String url; //  图片',
    public String hospitalName; //  医院名称',
    public String goodAt;      //擅长疾病编号
    public String goodAtNames;        //擅长疾病名称
    public String thumbnailUrl;

}
