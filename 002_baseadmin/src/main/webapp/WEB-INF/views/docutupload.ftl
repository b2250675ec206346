<#assign act = "cutimg">
<#include "doupload.ftl">
