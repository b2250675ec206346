<html><head><title>404</title></head>
<body><h1>404</h1><p>The page was not found.</p></body></html>
