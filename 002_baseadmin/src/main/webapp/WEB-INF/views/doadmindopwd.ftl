<#assign act = "admindopwd" name = "Operation password">
<#include "doadminpwd.ftl">
