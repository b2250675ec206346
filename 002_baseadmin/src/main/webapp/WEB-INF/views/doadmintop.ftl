<html><head><title>Admin</title></head>
<body><b>Admin</b> | <a href="${base!}${baseAdminPath}/logout" target="_top">Sign out</a></body></html>
