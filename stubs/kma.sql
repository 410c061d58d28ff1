-- Stand-in schema of the school's kma (staff) database: the table and columns that the app reads, no rows.
CREATE TABLE IF NOT EXISTS emp (empno INT, passapp VARCHAR(50));
