/*
 * Holds one team's detail: score, id, name, leader, description, images, specialties, hospital and
 * a list of Doctor entries.
 */
package com.rest.response;

import java.io.Serializable;
import java.util.List;

public class TeamDetailResponse implements Serializable{

    public String score; //  加权得分',
    /**
     * A boxed Long, so the id can be null when absent.
     */
    public Long id; //  主键',
    public String name; //  团队名称',
    public String leaderDoctorName; //  团队负责人名称',
    public String leaderDoctorTitle; //  团队负责人职称',
    public String description; //  团队介绍',
    public String thumbnailUrl;
    public String url;
    public String goodAt;      //擅长疾病编号
    public String goodAtNames;        //擅长疾病名称
    public  String hospitalName;   //所属医院
    public List<Doctor> detailDtoList;
}
