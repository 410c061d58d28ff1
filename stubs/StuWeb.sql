-- Stand-in schema of the school's StuWeb database: the tables and columns that the app reads, no rows.
CREATE TABLE IF NOT EXISTS Student (usename VARCHAR(50), password VARCHAR(50), frno INT);
CREATE TABLE IF NOT EXISTS Users (UserName VARCHAR(50), password VARCHAR(50));
